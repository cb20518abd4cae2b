/*
 * Builds, once at class load, a fixed lookup from build property names to display names, and
 * exposes it through a static field and a getter. Most keys follow the read-only "ro." property
 * naming. A few, such as "beltz", "twisted_", "uber_", "vanir_" and "idprophecy", are bare words
 * without that prefix. Several keys share one display name, so the map cannot be turned around
 * into a one-to-one lookup from name to key.
 */
package ru.telvolin.analytics.sdk;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class RomNameRegistry {
    @NotNull
    public static final HashMap<String, String> romNames;

    static {
        // The order of the put calls carries no meaning, because HashMap iteration order is
        // unrelated to insertion order, so code that walks the entries cannot rely on seeing them
        // top to bottom.
        HashMap<String, String> map = new HashMap<>();
        map.put("ro.miui.ui.version.name", "MIUI");
        map.put("ro.build.version.emui", "EMUI");
        map.put("ro.oxygen.version", "OxygenOS");
        map.put("ro.build.version.realmeui", "Realme UI");
        // This key and the next one map to the same display name, so a lookup by either gives the
        // same value.
        map.put("ro.build.version.opporom", "ColorOs");
        map.put("ro.build.version.oplusrom", "ColorOs");
        map.put("ro.build.version.oneui", "One UI");
        map.put("ro.somc.version.sw_internal_revision", "Xperia UI");
        map.put("ro.lge.ui.version", "LG UX");
        map.put("ro.htc.sense.version", "HTC Sense");
        map.put("ro.lenovo.ui.version", "Vibe UI");
        map.put("ro.build.motocare.version", "Moto UI");
        map.put("ro.build.version.nokia", "Nokia UI");
        map.put("ro.smartisan.version", "Smartisan OS");
        map.put("ro.vivo.os.version", "FuntouchOS");
        map.put("ro.build.sharp.ui.version", "Sharp UI");
        map.put("ro.build.mifavor_version", "MiFavor UI");
        map.put("ro.build.tcl.ui.version", "TCL UI");
        map.put("ro.build.version.xos", "XOS");
        map.put("ro.build.version.bb", "BlackBerry UI");
        map.put("ro.build.nubia_ui_version", "Nubia UI");
        map.put("ro.build.version.panasonic", "Panasonic UI");
        map.put("ro.build.version.rogue", "Razer UI");
        map.put("ro.build.coolui.version", "Cool UI");
        map.put("ro.abc.version", "ABC ROM");
        map.put("ro.aex.device", "AospExtended");
        map.put("ro.aim.version", "AIM");
        map.put("ro.aicp.version", "AICP");
        map.put("ro.aokp.version", "AOKP");
        map.put("ro.aosip.version", "AOSiP");
        map.put("ro.aosp-caf.version", "AOSP-CAF");
        // This key and value were already put above with the same value, and put replaces any
        // existing entry for a key, so the map stays unchanged and holds one entry for it.
        map.put("ro.aokp.version", "AOKP");
        map.put("ro.aos.version", "AtomicOS");
        map.put("ro.aquarios.version", "AquariOS");
        // Keys without the "ro." prefix, like this one and the later ones ending in an underscore,
        // are stored as written; get returns a value only when the whole string matches exactly.
        map.put("beltz", "Beltz");
        map.put("ro.benzo.version", "Benzo");
        map.put("ro.broken.version", "Broken");
        map.put("ro.bliss.version", "Bliss");
        map.put("ro.carbon.version", "Carbon");
        map.put("ro.crdroid.version", "CrDroid");
        map.put("ro.citrus.version", "Citrus");
        map.put("ro.cos.version", "Cosmic");
        map.put("ro.aoscp.version", "CypherOS");
        map.put("ro.cardinal.version", "Cardinal-AOSP");
        map.put("ro.dnd.version", "DarkNess reDefined");
        map.put("ro.deso.version", "Desolation");
        map.put("ro.du.version", "Dirty Unicorns");
        map.put("ro.discovery.version", "Discovery ROM");
        map.put("ro.eucos.version", "EuclideanOS");
        map.put("ro.evervolv.version", "Evervolv");
        map.put("ro.exodus.version", "Exodus");
        map.put("ro.fh.version", "FireHound");
        map.put("ro.gzosp.version", "GZOSP");
        map.put("ro.ibrokemy.version", "ibrokemylineage");
        map.put("idprophecy", "idprophecy's Unofficial Lineage");
        map.put("ro.jos.version", "jancokOS");
        map.put("ro.jdc.version", "JDCTeam AOSP");
        map.put("ro.krexus.version", "Krexus");
        map.put("ro.legendrom.version", "LegendROM");
        map.put("ro.lineageoms.version", "LineageOMS");
        map.put("ro.liquid.version", "Liquid Remix");
        map.put("ro.nougat.version", "LiquidNougat");
        map.put("ro.ld.version", "LiquidDeathOS");
        map.put("ro.lluvia.version", "LLuviaOS");
        map.put("ro.mados.version", "madOS");
        map.put("ro.mk.version", "Mokee");
        map.put("ro.nlos.version", "NLOS");
        map.put("ro.noob.version", "noobbuilds");
        map.put("ro.nuclear.version", "NucleaROM");
        map.put("ro.to.version", "OctOS");
        map.put("ro.omni.version", "OmniROM");
        map.put("ro.ownrom.version", "OwnROM");
        map.put("ro.pa.version", "Paranoid Android");
        map.put("ro.fusion.version", "Pure Fusion");
        map.put("ro.pure.version", "Pure Nexus");
        map.put("ro.rr.device", "Resurrection Remix");
        map.put("ro.saosp.version", "SimpleAOSP");
        map.put("ro.statix.version", "StatiXOS");
        map.put("ro.screwd.version", "Screw'd");
        map.put("ro.tesla.version", "Tesla");
        map.put("ro.tipsy.version", "Tipsy");
        map.put("ro.tugapower.version", "TugaPower ROM");
        map.put("twisted_", "Twisted");
        map.put("uber_", "Uber ROM");
        map.put("ro.unholy.version", "Unholy");
        map.put("ro.validus.version", "Validus");
        map.put("ro.vanilla.version", "Vanilla");
        map.put("vanir_", "Vanir");
        map.put("ro.velvet.version", "Belbet");
        map.put("ro.build.vertex.version", "Vertex");
        map.put("ro.viper.version", "ViperOS");
        map.put("ro.xenonhd.device", "XenonHD");
        map.put("ro.xpe.version", "XPerience");
        map.put("ro.yaosp.version", "YAOSP");
        map.put("ro.zephyr.version", "ZephyrOS");
        map.put("ro.zen.version", "ZenUI");
        map.put("ro.flyme.version", "Flyme OS");
        // This key and the one before it map to the same display name.
        map.put("ro.flyme.published", "Flyme OS");
        map.put("ro.h2os.version", "Hydrogen OS");
        map.put("ro.ios.version", "iOS");
        map.put("ro.zui.version", "ZUI");
        map.put("ro.evolution.version", "Evolution X");
        map.put("ro.pixel.version", "Pixel Experience");
        map.put("ro.havoc.version", "Havoc OS");
        map.put("ro.corvus.version", "Corvus OS");
        map.put("ro.descendant.version", "Descendant OS");
        map.put("ro.nitrogen.version", "Nitrogen OS");
        map.put("ro.ion.version", "Ion OS");
        map.put("ro.pos.version", "Potato Open Sauce Project");
        map.put("ro.bootleggers.version", "Bootleggers ROM");
        // This key was already put earlier with a shorter name, and put replaces the old value;
        // the same happens on the next two lines, so all three keys end up with the longer names.
        map.put("ro.bliss.version", "Bliss ROM");
        map.put("ro.carbon.version", "Carbon ROM");
        map.put("ro.aicp.version", "Android Ice Cold Project");
        map.put("ro.revengeos.version", "Revenge OS");
        map.put("ro.candy.version", "Candy ROM");
        map.put("ro.arrow.version", "Arrow OS");
        map.put("ro.derp.version", "DerpFest");
        map.put("ro.pixys.version", "Pixys OS");
        // This value repeats one given to an earlier key, so two different properties resolve to
        // the same name.
        map.put("ro.build.nubia.rom.name", "Nubia UI");
        map.put("ro.blackshark.rom", "Black Shark");
        map.put("ro.asus.rog", "Rog UI");
        map.put("ro.zuk.product.market", "ZUK");
        map.put("ro.itel.version.release", "Itel");
        map.put("ro.build.zteui.version", "miFavor");
        map.put("ro.build.hios.version", "HiOS");
        // The field is assigned only after every put, so it never points at a partly built map,
        // and class initialization finishes before any other thread can read it.
        romNames = map;
    }

    @NotNull
    public static HashMap<String, String> getRomNames() {
        return romNames;
    }
}
