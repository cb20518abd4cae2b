/*
 * Holds integer resource identifiers as public static fields. The first eight are fixed literals,
 * and the last six are copied from the R.anim fields of the same name when the class is
 * initialized.
 */
package app.resources;

public class AttrResources {
  public static int attrA = 2130772002;
  public static int attrB = 2130772003;
  public static int attrC = 2130772004;
  public static int attrD = 2130772005;
  public static int attrE = 2130772024;
  public static int attrF = 2130772026;
  public static int attrG = 2130772027;
  public static int attrH = 2130772028;

  /**
   * Each animation field holds the int read from R.anim once, at class initialization, and does
   * not follow later changes to R.
   */
  public static int enterAnimation = R.anim.enterAnimation;
  public static int screenExit = R.anim.screenExit;
  public static int transitionEnter = R.anim.transitionEnter;
  public static int transitionExit = R.anim.transitionExit;
  public static int transitionPopEnter = R.anim.transitionPopEnter;
  public static int transitionPopExit = R.anim.transitionPopExit;
}
