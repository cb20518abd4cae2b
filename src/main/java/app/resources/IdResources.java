package app.resources;

public final class IdResources {
  /**
   * Every field here is public, static and not final. A reassignment anywhere changes the value
   * every later reader sees.
   */
  public static int idA = 2131099877;
  public static int idB = 2131099878;
  public static int idC = 2131099879;
  public static int idD = 2131099880;
  public static int idE = 2131099881;
  public static int idF = 2131099883;
  public static int idG = 2131099887;
  public static int idH = 2131099896;
  public static int idI = 2131099897;
  public static int idJ = 2131099898;
  public static int idK = 2131099904;
  public static int idL = 2131099907;
  public static int idM = 2131100514;
  public static int idN = 2131100723;
  public static int idO = 2131100730;
  public static int idP = 2131100759;
  public static int idQ = 2131100760;
  public static int idR = 2131100762;
  public static int idS = 2131100774;
  public static int idT = 2131100775;
  public static int idU = 2131100776;
  public static int idV = 2131100777;
  public static int idW = 2131100779;
  public static int idX = 2131100780;
  public static int idY = 2131100781;
  public static int idZ = 2131100782;
  /**
   * The suffix 0 names a separate field with its own value; it is not an alias of the unsuffixed
   * name.
   */
  public static int idLowerA = 2131099676;
  public static int idLowerA0 = 2131100785;
  public static int idLowerB = 2131099677;
  public static int idLowerB0 = 2131100786;
  public static int idLowerC = 2131099691;
  public static int idLowerC0 = 2131100812;
  public static int idLowerD = 2131099692;
  public static int idLowerD0 = 2131100817;
  public static int idLowerE = 2131099693;
  public static int idLowerE0 = 2131100820;
  public static int idLowerF = 2131099694;
  public static int idLowerF0 = 2131100837;
  public static int idLowerG = 2131099695;
  public static int idLowerG0 = 2131100839;
  public static int idLowerH = 2131099696;
  public static int idLowerH0 = 2131100840;
  public static int idLowerI = 2131099697;
  public static int idLowerI0 = 2131100841;
  public static int idLowerJ = 2131099698;
  public static int idLowerJ0 = 2131100843;
  public static int idLowerK = 2131099699;
  public static int idLowerK0 = 2131100845;
  public static int idLowerL = 2131099701;
  public static int idLowerL0 = 2131100846;
  public static int idLowerM = 2131099702;
  public static int idLowerM0 = 2131100847;
  public static int idLowerN = 2131099703;
  public static int idLowerN0 = 2131100848;
  public static int idLowerO = 2131099705;
  public static int idLowerO0 = 2131100850;
  public static int idLowerP = 2131099716;
  public static int idLowerP0 = 2131100851;
  public static int idLowerQ = 2131099728;
  public static int idLowerR = 2131099733;
  public static int idLowerS = 2131099738;
  public static int idLowerT = 2131099739;
  public static int idLowerU = 2131099771;
  public static int idLowerV = 2131099772;
  public static int idLowerW = 2131099773;
  public static int idLowerX = 2131099810;
  public static int idLowerY = 2131099871;
  public static int idLowerZ = 2131099876;
}
