/*
 * Looks through the running Fabric client for mods from fixed lists and turns a hit into a styled
 * chat warning. findDetectedMod runs three passes in order (loaded or provided mod ids, then
 * keywords in each mod's id, name and description, then probe classes looked up by name), and the
 * first pass that finds something wins. Every id, keyword, class name, alias and label in the
 * tables is produced once during class initialization by decoder calls, and the passes only read
 * these tables afterwards. buildWarning takes the resulting DetectedMod, maps its id to a display
 * name through the alias map, picks text by the client's language, and assembles the message from
 * styled Component pieces.
 */
package app.model;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * A static-only utility whose state is entirely the decoded tables below. They are built in
 * textual order while the class initializes, so a decoder that throws, or a Set.of call that
 * receives a null or a repeated element, makes initialization fail with
 * ExceptionInInitializerError on first use of any method. When editing targetModIds or
 * excludedModIds, keep every decoded entry distinct and non-null for that reason.
 */
public final class ModDetector {

    // Mod ids that are reported when loaded or provided.
    private static final Set<String> targetModIds = Set.of(
            KeyedStringDecoder.decodeXorShift("", 0xb27e1133 ^ 0x7337899),
            StringDecoder.decodeXorShift("", 2084550304 - 1704967502),
            StringDecoder.decodeXorShift("", 1878535417 - -1062062977),
            StringDecoder2.decodeLcg("", 906936121 + 284227951),
            KeyedStringDecoder.decodeAdditive("", 1945709757 + 1171640112),
            KeyedStringDecoder.decodeLcgShift("", -1613834487 - 2088923650),
            StringDecoder.decodeLcg("", 1994955729 - 552205482),
            StringDecoder2.decodeXorShift("", 1333444519 - -1253971399),
            StringDecoder.decodeLcg("", 0x7f66876a ^ 0xa6d8c136),
            StringDecoder2.decodeLcgShift("", 0x4b190fae ^ 0x3ad6eb29),
            KeyedStringDecoder.decodeAdditive("", 0x7b9ed6f0 ^ 0x179e63ad),
            KeyedStringDecoder.decodeLcg("", 1167775595 - 1595170559),
            StringDecoder.decodeXorShift("", 1895087901 - 1387355899),
            KeyedStringDecoder.decodeLcgShift("", 0xb869666a ^ 0x3fa02dc7),
            StringDecoder2.decodeXorShift("", 0xe086ce84 ^ 0xb902473e),
            StringDecoder2.decodeAdditive("", 0x8ea7600a ^ 0x30cfc462),
            StringDecoder2.decodeLcgShift("", 0x4ad88b6e ^ 0xc8e85627),
            KeyedStringDecoder.decodeLcg("", 0x71123149 ^ 0xfb38d135),
            KeyedStringDecoder.decodeLcgShift("", -690160073 - 359100478),
            StringDecoder2.decodeXorShift("", 1122934875 - 1159116348),
            StringDecoder2.decodeAdditive("", 0xec7e208c ^ 0x8e7db684),
            KeyedStringDecoder.decodeLcg("", 1579198169 + 631451514),
            StringDecoder2.decodeLcgShift("", 392876344 + 1522852129),
            StringDecoder2.decodeXorShift("", -1533042309 - 611086943),
            StringDecoder.decodeShiftAdd("", -555160218 - -1609898453),
            StringDecoder2.decodeLcgShift("", -1429459773 - 1994317670),
            KeyedStringDecoder.decodeXorShift("", 1877957501 - 1674319683),
            StringDecoder.decodeFastLcg("", 2144687105 + 972383943),
            StringDecoder.decodeShiftAdd("", -220825334 - -337049385),
            KeyedStringDecoder.decodeXorShift("", 1595152538 - 1450880595),
            StringDecoder.decodeLcg("", 0x29894c48 ^ 0x0ec1d842),
            StringDecoder2.decodeLcgShift("", 0xda1c5973 ^ 0xf181e4b1),
            StringDecoder2.decodeLcg("", 0x8c8a634d ^ 0x934c72fd),
            StringDecoder2.decodeLcg("", 0x7f5ad6f3 ^ 0x7f2f8cc5),
            StringDecoder2.decodeLcg("", 0xa0723de8 ^ 0x60f7dbb7),
            StringDecoder.decodeXorShift("", 462161401 - 906509960),
            StringDecoder.decodeXorShift("", 136236204 - 2025298560),
            KeyedStringDecoder.decodeXorShift("", -1103254346 - 872961471),
            KeyedStringDecoder.decodeAdditive("", 807061185 - 2006143580),
            KeyedStringDecoder.decodeXorShift("", -618828208 - 1240043641),
            StringDecoder.decodeXorShift("", 0x770da972 ^ 0xbcf36228),
            KeyedStringDecoder.decodeLcg("", -223574349 - 1961920315),
            StringDecoder.decodeXorShift("", -914755698 - -600870893),
            StringDecoder.decodeFastLcg("", 1081185793 - -557159847),
            KeyedStringDecoder.decodeXorShift("", 0xafa4c41b ^ 0x65d4c0f4),
            StringDecoder.decodeXorShift("", -1952609415 - -993987838),
            KeyedStringDecoder.decodeXorShift("", -1184238874 + 9947442),
            StringDecoder2.decodeAdditive("", 250745299 - -897803977),
            StringDecoder2.decodeAdditive("", -1602784520 + 886533544),
            KeyedStringDecoder.decodeLcg("", -689675420 - 917133802),
            StringDecoder2.decodeLcgShift("", 0xcb7769fd ^ 0xbe35fe09),
            StringDecoder2.decodeXorShift("", 0xcd65b27f ^ 0x5d58527d),
            StringDecoder2.decodeAdditive("", 2011579668 + 1926264407),
            StringDecoder.decodeShiftAdd("", 0xc7f56af5 ^ 0xbc8fc30a),
            StringDecoder2.decodeXorShift("", 0xafd74aac ^ 0xc90f55c8),
            StringDecoder.decodeShiftAdd("", -1846211678 - 1069453837),
            KeyedStringDecoder.decodeLcgShift("", 0x19be2a57 ^ 0xc5e6a24d),
            KeyedStringDecoder.decodeXorShift("", -672054426 - -1392635791),
            KeyedStringDecoder.decodeXorShift("", 1519082164 - 1713493166),
            KeyedStringDecoder.decodeLcgShift("", 0x1170eaf8 ^ 0x3ea9026b),
            KeyedStringDecoder.decodeLcg("", 0xbdfddae9 ^ 0xa6653dec),
            StringDecoder2.decodeXorShift("", 0xe87d757d ^ 0xcc341d16),
            StringDecoder2.decodeLcgShift("", -1688994753 - -641964640),
            StringDecoder.decodeXorShift("", 0x9b713c7 ^ 0x6f2d16cb),
            StringDecoder.decodeLcg("", 1531019737 - 1382810305),
            KeyedStringDecoder.decodeLcg("", -924116320 - -582366438),
            KeyedStringDecoder.decodeAdditive("", -81168473 - 781969766),
            KeyedStringDecoder.decodeLcgShift("", 0xae8fd299 ^ 0x7a4cc1ee),
            StringDecoder.decodeFastLcg("", -1603670274 - 1715319528),
            StringDecoder2.decodeLcgShift("", 255639595 - 793688946),
            StringDecoder.decodeLcg("", 0xa9d6267b ^ 0xefa900cb),
            KeyedStringDecoder.decodeLcg("", 0xae913d2f ^ 0x0c0203a4),
            StringDecoder2.decodeLcgShift("", -217197538 - 1650949634),
            StringDecoder2.decodeXorShift("", -1895761666 + 1010339122),
            StringDecoder2.decodeLcgShift("", 103687103 - 515854264)
    );

    // Mod ids that the loaded-mod and metadata checks skip.
    private static final Set<String> excludedModIds = Set.of(
            KeyedStringDecoder.decodeLcg("", 0xcebb32b2 ^ 0x858d75ff),
            StringDecoder2.decodeLcgShift("", -429862578 - -760444187),
            StringDecoder2.decodeAdditive("", 0x74ef515a ^ 0x5d8a57d4),
            KeyedStringDecoder.decodeLcgShift("", 0xc2886574 ^ 0x6b941ce2),
            KeyedStringDecoder.decodeXorShift("", 0x2fd9702c ^ 0xbeccef49),
            KeyedStringDecoder.decodeXorShift("", 1740461209 - -536459459),
            StringDecoder.decodeLcg("", 1107400942 - 1018952982),
            StringDecoder2.decodeLcgShift("", 0x6ec86358 ^ 0x3bae7957),
            StringDecoder.decodeFastLcg("", -1803072202 - -494539904),
            StringDecoder.decodeShiftAdd("", -165441308 + 402840794),
            StringDecoder2.decodeXorShift("", -777799891 - 1850497148),
            StringDecoder2.decodeLcg("", 0x6b6aeef ^ 0xd547e80d),
            StringDecoder2.decodeAdditive("", -1976371981 + 975956027),
            StringDecoder2.decodeXorShift("", 0x68091010 ^ 0x91f21151),
            KeyedStringDecoder.decodeXorShift("", 0xbec87de2 ^ 0xec03302a),
            StringDecoder2.decodeLcg("", 0x27da20c2 ^ 0x373f7227),
            KeyedStringDecoder.decodeLcg("", 385101629 - 233736547),
            KeyedStringDecoder.decodeAdditive("", 1375839330 - -412919271),
            KeyedStringDecoder.decodeAdditive("", 0xc97a2e07 ^ 0xd4c8a789),
            StringDecoder.decodeXorShift("", -1967489306 - 1688662702),
            KeyedStringDecoder.decodeLcg("", -2118840802 - -575623712),
            StringDecoder.decodeShiftAdd("", 0x205bbd20 ^ 0x40599bcb),
            StringDecoder.decodeLcg("", -199646510 - 2086528678),
            StringDecoder2.decodeXorShift("", -240074560 - 424460120),
            KeyedStringDecoder.decodeXorShift("", 0x46491382 ^ 0x523a961),
            StringDecoder.decodeXorShift("", 0x78ff627d ^ 0x1c1b2b4e),
            StringDecoder2.decodeXorShift("", 0x832f5710 ^ 0x17b296a5)
    );

    /**
     * Fully qualified class names tried by findByClassProbe in array order. The first name that
     * resolves is reported, so moving an entry earlier gives it priority when several classes are
     * present. For a name that matches none of the fragment checks in that method, the text after
     * its last dot becomes the reported id.
     */
    private static final String[] classProbeNames = {
            StringDecoder2.decodeAdditive("", -1066904568 - 141409846),
            KeyedStringDecoder.decodeLcgShift("", 870425387 - 1462982905),
            StringDecoder2.decodeXorShift("", 0xd8f85cb7 ^ 0x0d11c41c),
            StringDecoder.decodeFastLcg("", -1498040137 - 982570015),
            StringDecoder2.decodeXorShift("", 204998412 - -894526014),
            StringDecoder.decodeXorShift("", -837495579 - 612932197),
            StringDecoder2.decodeXorShift("", 1968261759 - 652781927),
            KeyedStringDecoder.decodeLcgShift("", -1772323146 - 1882602589),
            StringDecoder.decodeLcg("", 0x3c07c36 ^ 0x462aaaca),
            KeyedStringDecoder.decodeXorShift("", 530971387 - 1828449936),
            KeyedStringDecoder.decodeLcgShift("", -796480872 + 1260570607),
            StringDecoder2.decodeAdditive("", 1169224976 + 116275056),
            KeyedStringDecoder.decodeXorShift("", -989246767 - -480068802),
            StringDecoder.decodeShiftAdd("", 1722642666 + 339631738),
            KeyedStringDecoder.decodeLcg("", 0xd81e1cc3 ^ 0xbe4a8a4b),
            StringDecoder2.decodeAdditive("", 1872196394 - 224057689),
            StringDecoder2.decodeLcgShift("", 0xf9e53108 ^ 0xc257a391),
            StringDecoder.decodeShiftAdd("", 0x13df8654 ^ 0x236108d9),
            StringDecoder.decodeLcg("", -1609081381 - 1393909538),
            KeyedStringDecoder.decodeLcgShift("", -1403621279 - 1420129443),
            KeyedStringDecoder.decodeXorShift("", 0x1bf8fb2f ^ 0xb32af031),
            StringDecoder.decodeXorShift("", 248027704 - -1038698893),
            KeyedStringDecoder.decodeAdditive("", 1597621053 + 1012550986),
            StringDecoder.decodeFastLcg("", 551283423 - 973004485),
            StringDecoder2.decodeLcg("", 0xf9980446 ^ 0xbb3157db),
            StringDecoder.decodeFastLcg("", -1356940704 + 499985057),
            KeyedStringDecoder.decodeLcgShift("", 1458714986 - -395835590),
            StringDecoder2.decodeLcg("", 1528960175 - -620778081),
            KeyedStringDecoder.decodeLcgShift("", -1006341189 - 1842138784)
    };

    /**
     * Substrings searched for in the lowercased id, name and description text built by
     * findByMetadataKeyword. Because that text is lowercased with Locale.ROOT first, an entry
     * containing uppercase letters can never match. When several entries occur in the same mod's
     * text, the one earliest in this array is the one reported.
     */
    private static final String[] contentKeywords = {
            StringDecoder.decodeFastLcg("", 0x54075b1a ^ 0xc18184c7),
            StringDecoder.decodeShiftAdd("", 0x06cb09f0 ^ 0x9e3274fc),
            KeyedStringDecoder.decodeLcg("", 1424521998 - -462719557),
            KeyedStringDecoder.decodeAdditive("", 0x83c09c6f ^ 0x23e4a9fe),
            StringDecoder.decodeShiftAdd("", 2107767596 - -660511815),
            StringDecoder.decodeFastLcg("", -440406907 + 2128710792),
            StringDecoder2.decodeXorShift("", -979690491 - 1059074414),
            StringDecoder.decodeLcg("", -1715330820 - 1549031280),
            StringDecoder2.decodeAdditive("", 0x278ec802 ^ 0x1440306e),
            StringDecoder2.decodeAdditive("", -703715467 - 1596989936),
            KeyedStringDecoder.decodeLcgShift("", -998695371 - 1600225782),
            KeyedStringDecoder.decodeAdditive("", 0xe9bec135 ^ 0x4e6e3c27),
            StringDecoder.decodeXorShift("", 1287820841 - 1737760468),
            StringDecoder2.decodeXorShift("", 1642185535 - -1181028329),
            KeyedStringDecoder.decodeLcg("", 0xcf191ef2 ^ 0xd13a2aab),
            StringDecoder2.decodeXorShift("", 0x43b5f4ef ^ 0x2e573327),
            StringDecoder.decodeXorShift("", -1173896703 - 980759757),
            StringDecoder.decodeShiftAdd("", 1269175675 - 449184298),
            StringDecoder2.decodeAdditive("", 478759571 - 1981162956),
            KeyedStringDecoder.decodeLcg("", 0x9e89b7ff ^ 0x1c23b7ad),
            StringDecoder2.decodeLcgShift("", -45232977 + 1169897899),
            StringDecoder2.decodeLcg("", 587802366 - 233956981),
            StringDecoder2.decodeLcg("", 0x74bdb308 ^ 0x28594db7),
            StringDecoder2.decodeXorShift("", 0x142c2b83 ^ 0xba9fc978),
            StringDecoder2.decodeXorShift("", 0x809fc950 ^ 0x2502de2b),
            KeyedStringDecoder.decodeLcgShift("", -349259455 - 1636603132),
            StringDecoder2.decodeLcgShift("", 0xbd0798ae ^ 0x1b7e4ad8),
            StringDecoder.decodeXorShift("", 1457451110 + 966127408),
            StringDecoder2.decodeLcg("", -125571467 - 1089241465),
            StringDecoder.decodeFastLcg("", 0xbe60eeff ^ 0xc4959310),
            StringDecoder2.decodeLcgShift("", 0xef2c995f ^ 0x7aee6247),
            KeyedStringDecoder.decodeXorShift("", 1870421790 + 990106501),
            KeyedStringDecoder.decodeXorShift("", -756752437 - 893925183),
            StringDecoder.decodeFastLcg("", 318888990 - -1185551114),
            KeyedStringDecoder.decodeXorShift("", 396687821 + 1998221614)
    };

    /**
     * Maps a lowercased mod id to the name shown in the warning. It is a plain HashMap that is
     * filled only by the static block below and afterwards only read by buildWarning and
     * displayNameOf.
     */
    private static final Map<String, String> nameAliases = new HashMap<>();

    static {
        // Each put pairs a lookup key with its display text. Lookups always lowercase the id with
        // Locale.ROOT first, so a key stored with uppercase letters is never found. A later put
        // with a key equal to an earlier one silently replaces that earlier entry.
        nameAliases.put(StringDecoder.decodeLcg("", 201457848 - 1426322178), KeyedStringDecoder.decodeXorShift("", 0x6db7841a ^ 0xa6d384ed));
        nameAliases.put(StringDecoder2.decodeLcgShift("", 1809481936 - 918384516), StringDecoder2.decodeLcg("", 1254915344 + 2140557060));
        nameAliases.put(KeyedStringDecoder.decodeLcg("", -321458921 - -724723197), StringDecoder2.decodeAdditive("", -2020181135 - 2118812474));
        nameAliases.put(StringDecoder2.decodeLcgShift("", -295635974 - -1936647229), KeyedStringDecoder.decodeLcg("", -1096188290 + 199526956));
        nameAliases.put(KeyedStringDecoder.decodeLcg("", 0x2bcff278 ^ 0x2c4cdad8), KeyedStringDecoder.decodeAdditive("", 0xa8c6899f ^ 0x7f75d254));
        nameAliases.put(KeyedStringDecoder.decodeLcg("", 1936769236 - -1949427059), StringDecoder2.decodeAdditive("", -1852161605 + 2129186447));
        nameAliases.put(KeyedStringDecoder.decodeLcgShift("", 587115066 - 2102051908), StringDecoder2.decodeAdditive("", -1798993691 - -439057000));
        nameAliases.put(StringDecoder.decodeXorShift("", 0x0d75bbd2 ^ 0x91c30e70), StringDecoder2.decodeLcgShift("", 0x63f8ad11 ^ 0x0aeb41ea));
        nameAliases.put(StringDecoder.decodeShiftAdd("", -1071128868 - -2144748281), StringDecoder2.decodeAdditive("", 0x23e7b8ea ^ 0xbbaab9d4));
        nameAliases.put(StringDecoder.decodeXorShift("", -646786365 - 768546826), StringDecoder2.decodeAdditive("", 0x25d8e202 ^ 0x86ef9eb1));
        nameAliases.put(KeyedStringDecoder.decodeLcg("", -1785665721 + 1504246651), StringDecoder.decodeLcg("", -35815953 + 266124342));
        nameAliases.put(StringDecoder.decodeLcg("", -371483592 - 862435371), StringDecoder2.decodeXorShift("", 548366363 + 2061302511));
        nameAliases.put(KeyedStringDecoder.decodeAdditive("", 518708046 - 1269277796), StringDecoder2.decodeAdditive("", 0x7185e445 ^ 0x38fa719d));
        nameAliases.put(StringDecoder2.decodeLcg("", -1574393305 - 1082199798), StringDecoder2.decodeXorShift("", 0xd927de0b ^ 0xc2d926));
        nameAliases.put(StringDecoder2.decodeXorShift("", -2101492365 + 1264775637), StringDecoder2.decodeLcg("", 1215331324 + 1985200925));
        nameAliases.put(StringDecoder2.decodeAdditive("", 0x63a3e3d0 ^ 0xa7e048c0), StringDecoder.decodeFastLcg("", 1577411828 - 1418179295));
        nameAliases.put(StringDecoder.decodeLcg("", -1022020116 - 1928428516), KeyedStringDecoder.decodeAdditive("", -1121754915 - 1725479800));
        nameAliases.put(StringDecoder.decodeFastLcg("", -1369216288 - 359644016), KeyedStringDecoder.decodeAdditive("", -1614136830 - -1231939319));
        nameAliases.put(KeyedStringDecoder.decodeLcg("", 1687345893 - 2110628537), StringDecoder2.decodeLcg("", 1189118618 - 1427000721));
        nameAliases.put(StringDecoder2.decodeXorShift("", 268881876 - 2117131805), KeyedStringDecoder.decodeAdditive("", 0xa05c323a ^ 0x733a123b));
        nameAliases.put(StringDecoder2.decodeLcg("", 1186136584 - 296441755), KeyedStringDecoder.decodeLcg("", 0x6c7f8143 ^ 0x26a87834));
        nameAliases.put(StringDecoder2.decodeAdditive("", 0x63cb99a0 ^ 0x1a1e8f4d), KeyedStringDecoder.decodeAdditive("", 2082999444 - 1469647703));
        nameAliases.put(StringDecoder.decodeShiftAdd("", 0xd43a273a ^ 0xb935465e), KeyedStringDecoder.decodeLcg("", 1178579453 + 314764250));
        nameAliases.put(StringDecoder.decodeLcg("", 137585809 - 728506767), StringDecoder.decodeFastLcg("", 1168494156 - 1664338551));
        nameAliases.put(StringDecoder2.decodeLcgShift("", 347206824 + 1711155266), KeyedStringDecoder.decodeXorShift("", 1551376367 - 80322574));
        nameAliases.put(StringDecoder2.decodeXorShift("", 218045552 + 1528985826), StringDecoder.decodeLcg("", 1658101109 + 230515213));
        nameAliases.put(StringDecoder.decodeShiftAdd("", 550459394 - 1672442182), StringDecoder.decodeLcg("", -1828610692 - 1341576338));
        nameAliases.put(StringDecoder.decodeLcg("", 0xc3f015e8 ^ 0x61da378e), StringDecoder2.decodeLcg("", 9227727 - 1853351313));
        nameAliases.put(StringDecoder.decodeShiftAdd("", 0x50d29107 ^ 0x36c6e565), KeyedStringDecoder.decodeAdditive("", 1331771832 - 488142971));
        nameAliases.put(StringDecoder2.decodeLcgShift("", 517016361 - 2086616108), KeyedStringDecoder.decodeLcgShift("", 0x63a313db ^ 0xda50edec));
        nameAliases.put(KeyedStringDecoder.decodeXorShift("", 1454202177 - -920401681), StringDecoder.decodeFastLcg("", 0xd657ae15 ^ 0xa1957fb9));
        nameAliases.put(StringDecoder2.decodeLcgShift("", 1895710670 - 1002147716), KeyedStringDecoder.decodeXorShift("", 2047349292 + 1553443805));
        nameAliases.put(StringDecoder2.decodeXorShift("", 0xa33aa512 ^ 0xddb6cf43), StringDecoder2.decodeAdditive("", 1691129949 - -590106377));
        nameAliases.put(StringDecoder.decodeShiftAdd("", 1497190396 - 1600551548), KeyedStringDecoder.decodeAdditive("", 0x5893b500 ^ 0xd507502d));
        nameAliases.put(StringDecoder.decodeShiftAdd("", -1487516177 - 1970130645), StringDecoder2.decodeXorShift("", 72520933 - 1564894938));
        nameAliases.put(KeyedStringDecoder.decodeAdditive("", 0x25726ecc ^ 0x14a4f047), StringDecoder2.decodeXorShift("", 189009936 - 1226174820));
        nameAliases.put(KeyedStringDecoder.decodeAdditive("", 0xc6b15eb ^ 0xd6d3f2a9), StringDecoder.decodeShiftAdd("", -587494145 - 1421293825));
        nameAliases.put(StringDecoder2.decodeAdditive("", 0xbe217eb ^ 0xd6ef13ca), StringDecoder.decodeXorShift("", 0xb7a3b2a4 ^ 0xd6239ebd));
        nameAliases.put(StringDecoder2.decodeLcgShift("", 492280952 - 2137954077), KeyedStringDecoder.decodeXorShift("", 0x7122cdb0 ^ 0xaf7e014b));
        nameAliases.put(StringDecoder.decodeFastLcg("", 1081309312 - -1061158009), StringDecoder2.decodeLcgShift("", -234117653 - 1116145453));
        nameAliases.put(StringDecoder.decodeFastLcg("", 0xa59afc6a ^ 0xf6475732), StringDecoder2.decodeAdditive("", 0xfc74baa4 ^ 0xb8547c4e));
        nameAliases.put(StringDecoder.decodeShiftAdd("", -1626270898 - 1168303860), KeyedStringDecoder.decodeAdditive("", -389445239 - 810030196));
        nameAliases.put(KeyedStringDecoder.decodeLcg("", 1254923069 + 1329857524), StringDecoder.decodeShiftAdd("", 705835359 - -1533449108));
        nameAliases.put(StringDecoder.decodeFastLcg("", 1242719258 + 1044038078), StringDecoder2.decodeXorShift("", -1172667790 - 1365266936));
        nameAliases.put(StringDecoder2.decodeXorShift("", 951718295 - -1541649712), StringDecoder2.decodeAdditive("", -1636306762 - -558179356));
        nameAliases.put(KeyedStringDecoder.decodeXorShift("", -473266609 - -2136640524), KeyedStringDecoder.decodeLcg("", -1381502986 + 1587627816));
        nameAliases.put(KeyedStringDecoder.decodeLcg("", 744575249 - 1200017928), KeyedStringDecoder.decodeLcgShift("", -586114947 - 99354129));
        nameAliases.put(StringDecoder2.decodeAdditive("", -1473436960 - 899035264), StringDecoder.decodeShiftAdd("", 0xd6031b1d ^ 0x83c58d5d));
        nameAliases.put(StringDecoder2.decodeLcg("", -358847694 + 2058385189), StringDecoder2.decodeLcg("", -414575230 - 1250600928));
        nameAliases.put(KeyedStringDecoder.decodeLcgShift("", 0x9634296d ^ 0x3b5010ee), KeyedStringDecoder.decodeLcg("", -1128180683 - 1751505821));
        nameAliases.put(KeyedStringDecoder.decodeAdditive("", 0xcdf79dbc ^ 0x060d9f9b), KeyedStringDecoder.decodeLcgShift("", 1877839290 - -921458859));
        nameAliases.put(StringDecoder.decodeXorShift("", -1953621846 - -686458516), StringDecoder.decodeShiftAdd("", -1970130263 - 1833061782));
    }

    /**
     * Labels used when the client language matches the localized prefix. buildWarning indexes this
     * array with Math.floorMod over its own length, so changing the number of entries changes
     * which label a given id receives.
     */
    private static final String[] localizedLabels = {
            KeyedStringDecoder.decodeXorShift("", -921597908 - -1144377276),
            StringDecoder.decodeFastLcg("", -1852628806 - 1584393647),
            StringDecoder2.decodeLcg("", -279062019 - 1421596946),
            KeyedStringDecoder.decodeAdditive("", -1372198124 + 1678552754),
            StringDecoder.decodeFastLcg("", 1498459771 - 914079064),
            StringDecoder.decodeLcg("", 0xe6991068 ^ 0x6e501489),
            KeyedStringDecoder.decodeLcgShift("", 0x8dba7466 ^ 0x013b8d76)
    };

    /**
     * Labels used for every other language, chosen the same way as localizedLabels but over this
     * array's own length. The two arrays both hold seven entries, yet nothing in the code requires
     * their lengths to be equal.
     */
    private static final String[] plainLabels = {
            StringDecoder.decodeXorShift("", 0x5fd9ef97 ^ 0x7788f88b),
            StringDecoder.decodeFastLcg("", -303518422 - -807038398),
            KeyedStringDecoder.decodeLcgShift("", -2075646477 - -1121466639),
            StringDecoder2.decodeXorShift("", 476453540 + 934671672),
            KeyedStringDecoder.decodeXorShift("", -1135194521 + 1231675627),
            StringDecoder.decodeLcg("", 442286718 + 1110101482),
            StringDecoder.decodeLcg("", 1577412353 - 1079292826)
    };

    /**
     * Private so the class cannot be instantiated; all access goes through the static methods.
     */
    private ModDetector() {
    }

    /**
     * Result of a detection pass. modId is the matched id, provided id, mod name, keyword, or a
     * name taken from a probed class, depending on the pass that found it. It can be null when the
     * metadata pass falls back to a mod name that is absent. matchReason holds a decoded tag,
     * sometimes followed by the matched keyword or class name, and buildWarning never reads it.
     */
    public record DetectedMod(String modId, String matchReason) {
    }

    /**
     * Returns the first non-empty result from the three passes, or an empty Optional when none of
     * them matches. The first two passes catch any Throwable internally and return empty, so a
     * failure inside one of them lets the next pass run instead of propagating.
     */
    public static Optional<DetectedMod> findDetectedMod() {
        // Checks the loader's mod list against exact ids first. Only when it finds nothing are the
        // looser keyword and class lookups attempted.
        Optional<DetectedMod> result = findByLoadedMod();
        if (result.isPresent()) {
            return result;
        }
        // Reached only when no exact or provided id matched.
        result = findByMetadataKeyword();
        if (result.isPresent()) {
            return result;
        }
        // The last pass. Its result, empty or not, is returned as is.
        return findByClassProbe();
    }

    /**
     * Builds the warning by appending fixed-order Component segments to an empty root. The display
     * name comes from the alias map or the truncated raw id. Heading, lead and footer text are
     * picked by isLocalizedLanguage, and one label is picked by hashing the raw modId. Both client
     * and detected may be null, in which case the fallback name and the first label are used.
     */
    public static Component buildWarning(Minecraft client, DetectedMod detected) {
        String modId;
        // Uses the same alias, truncation and fallback rule as displayNameOf, but decodes its own
        // suffix and fallback strings. A null record, a null id and a blank id all lead to the
        // fallback name.
        if (detected != null && detected.modId() != null && !detected.modId().isBlank()) {
            // The alias key is the lowercased id, so ids that differ only in case, such as "Foo"
            // and "foo", resolve to the same alias.
            String alias = nameAliases.get(detected.modId().toLowerCase(Locale.ROOT));
            if (alias != null) {
                modId = alias;
            } else {
                String id = detected.modId();
                // An id longer than 48 characters keeps its first 45 characters plus the decoded
                // suffix. A 60-character id therefore shows 45 characters followed by the suffix,
                // while a 48-character id is shown whole.
                modId = id.length() > 48 ? id.substring(0, 45) + StringDecoder2.decodeXorShift("", 0x50f6aad8 ^ 0xc1f1b813) : id;
            }
        } else {
            // Reached for a null record or a null or blank modId.
            modId = KeyedStringDecoder.decodeLcgShift("", 0x8c745acd ^ 0xae02fdeb);
        }

        // Decided once here, then reused for every language-dependent segment below so that they
        // all come from the same language.
        boolean localized = isLocalizedLanguage(client);
        // Hashes the original-case id, not the alias or the truncated name. The same raw id
        // therefore always gets the same label, and a null record or null id hashes as 0 and lands
        // on index 0.
        int idHash = (detected == null || detected.modId() == null) ? 0 : detected.modId().hashCode();
        // floorMod keeps the index in range even for negative hash codes. With seven labels, a
        // hash of -10 gives floorMod(-10, 7) = 4, where the % operator would give -3 and throw
        // ArrayIndexOutOfBoundsException.
        int labelIndex = Math.floorMod(idHash, localized ? localizedLabels.length : plainLabels.length);
        // The label depends only on this hash and the language, not on the pass or matchReason
        // that produced the detection.
        String matchLabel = localized ? localizedLabels[labelIndex] : plainLabels[labelIndex];

        // An empty root to which each styled piece is appended in display order. Styles set on a
        // child apply only to that child.
        MutableComponent warning = Component.empty();

        // Heading segment in bold red, with text chosen by language.
        warning.append(Component.literal(
                        localized ? StringDecoder.decodeFastLcg("", -1665050297 - 462703684) : StringDecoder.decodeLcg("", 0xaa8c450d ^ 0xf9571e51))
                .withStyle(ChatFormatting.RED, ChatFormatting.BOLD));

        // Unstyled literal placed between the heading and the lead-in text.
        warning.append(Component.literal(KeyedStringDecoder.decodeLcgShift("", 0xd497a758 ^ 0x66860a43)));

        // Gray lead-in that comes right before the mod name.
        warning.append(Component.literal(localized ? StringDecoder.decodeLcg("", 144320754 + 135320735)
                        : StringDecoder2.decodeLcg("", 1002973212 + 1801418580))
                .withStyle(ChatFormatting.GRAY));

        // The resolved display name, shown bold gold so it stands out from the gray text around
        // it.
        warning.append(Component.literal(modId)
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));

        // Unstyled literal that follows the name.
        warning.append(Component.literal(StringDecoder.decodeFastLcg("", -874109648 - 487798984)));

        // Dark gray text, chosen by language.
        warning.append(Component.literal(localized ? StringDecoder2.decodeLcg("", 550133146 + 1176524289)
                        : KeyedStringDecoder.decodeLcgShift("", 906191349 - 1714374032))
                .withStyle(ChatFormatting.DARK_GRAY));

        // A bold light-purple literal that does not change with language, followed by a
        // light-purple segment that does.
        warning.append(Component.literal(KeyedStringDecoder.decodeXorShift("",-950637149 -1270571152))
                .withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD));
        warning.append(Component.literal(localized
                        ? StringDecoder.decodeFastLcg("", 0x72c8e148 ^ 0xf16db813)
                        : KeyedStringDecoder.decodeAdditive("", 0x282dae18 ^ 0x1217e5c7))
                .withStyle(ChatFormatting.LIGHT_PURPLE));
        // Unstyled literal that precedes the hashed label.
        warning.append(Component.literal(StringDecoder2.decodeLcgShift("", -1535835044 - 513324056)));

        // The label chosen above by floorMod of the id hash, shown in yellow.
        warning.append(Component.literal(matchLabel).withStyle(ChatFormatting.YELLOW));
        // Unstyled literal that closes the label part.
        warning.append(Component.literal(KeyedStringDecoder.decodeAdditive("", 168370314 + 1650244806)));

        // Final dark gray italic segment, chosen by language.
        warning.append(Component.literal(localized
                        ? StringDecoder.decodeFastLcg("", 386390040 - 1859122151)
                        : StringDecoder2.decodeLcgShift("", 1379870804 - -398772580))
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));

        // The caller receives a mutable component and may append more to it.
        return warning;
    }

    /**
     * Maps a record to the name to show: a decoded fallback for a null record or a null or blank
     * id, otherwise the alias for the lowercased id, otherwise the id itself truncated to 45
     * characters plus a suffix when it is longer than 48.
     */
    private static String displayNameOf(DetectedMod detected) {
        // The null checks come first so that isBlank and toLowerCase below are never called on a
        // null id.
        if (detected == null || detected.modId() == null || detected.modId().isBlank()) {
            return StringDecoder2.decodeLcgShift("", 0x15b91176 ^ 0x69d980d5);
        }
        // A missing alias yields null from the map, which leads to the raw-id branch below.
        String alias = nameAliases.get(detected.modId().toLowerCase(Locale.ROOT));
        if (alias != null) {
            return alias;
        }
        String id = detected.modId();
        // A 48-character id is returned unchanged; a 49-character id becomes its first 45
        // characters plus the decoded suffix.
        return id.length() > 48 ? id.substring(0, 45) + KeyedStringDecoder.decodeAdditive("", 0x9059e39b ^ 0xd5aa7ca8) : id;
    }

    /**
     * True when the client's language code, lowercased, starts with a decoded prefix. When the
     * client, its options or the language code is null, or reading them throws, the answer falls
     * back to the JVM's default locale language tested against a second decoded prefix.
     */
    private static boolean isLocalizedLanguage(Minecraft client) {
        try {
            // Each link in the chain is null-checked so that a client that is not fully set up
            // falls through to the locale check instead of failing.
            if (client != null && client.options != null && client.options.languageCode != null) {
                // A language code that is present but does not match returns false right here; the
                // default locale is consulted only when the code cannot be read.
                return client.options.languageCode.toLowerCase(Locale.ROOT).startsWith(StringDecoder2.decodeXorShift("", 0x22ad9a67 ^ 0x76d8cba6));
            }
        } catch (Throwable ignored) {
        }
        // Reached when the client path is unavailable. Locale.getDefault never returns null, so
        // this line is the final answer.
        return Locale.getDefault().getLanguage().toLowerCase(Locale.ROOT).startsWith(KeyedStringDecoder.decodeXorShift("", -129452329 - 692156378));
    }

    /**
     * Two passes over the loader state. First every target id is asked of
     * FabricLoader.isModLoaded, which also answers for ids that some mod declares it provides.
     * Then every loaded mod's own id and provided ids are compared in lowercase, skipping excluded
     * ids. Any Throwable from the loader API ends the search with an empty result.
     */
    private static Optional<DetectedMod> findByLoadedMod() {
        try {
            // Fetched once and shared by both passes.
            FabricLoader loader = FabricLoader.getInstance();
            // Set.of gives no defined iteration order, so when several targets are loaded, which
            // one is reported is unspecified. excludedModIds is not consulted in this pass; it
            // applies only to the loop below.
            for (String id : targetModIds) {
                if (loader.isModLoaded(id)) {
                    return Optional.of(new DetectedMod(id, StringDecoder.decodeShiftAdd("", 0xe6b6ea59 ^ 0xba3fc51f)));
                }
            }
            // Covers target ids that differ from a loaded mod's id only in case, which the exact
            // isModLoaded call above would not match.
            for (ModContainer mod : loader.getAllMods()) {
                String modId = mod.getMetadata().getId();
                // Skips a missing id so that toLowerCase below cannot fail on it.
                if (modId == null) {
                    continue;
                }
                // Locale.ROOT keeps case mapping independent of the user's locale; under a Turkish
                // default locale, for example, "I" would otherwise lowercase to a dotless i and
                // miss an ASCII entry.
                String modIdLower = modId.toLowerCase(Locale.ROOT);
                // The exclusion check comes before both the id test and the provides test, so
                // nothing from an excluded mod is reported in this loop.
                if (excludedModIds.contains(modIdLower)) {
                    continue;
                }
                // The reported id is the lowercased form, which can differ in case from the mod's
                // declared id.
                if (targetModIds.contains(modIdLower)) {
                    return Optional.of(new DetectedMod(modIdLower, KeyedStringDecoder.decodeLcgShift("", 0x336b1bda ^ 0x2badfa29)));
                }
                // A mod whose own id is not a target can still match through an id it declares it
                // provides; the provided id, not the mod's own id, is the one reported.
                for (String providedId : mod.getMetadata().getProvides()) {
                    // Null entries are skipped rather than allowed to throw, which would abandon
                    // the whole pass through the catch below.
                    if (providedId == null) {
                        continue;
                    }
                    String providedLower = providedId.toLowerCase(Locale.ROOT);
                    if (targetModIds.contains(providedLower)) {
                        // Tagged with a third decoded reason so that provided-id hits can be told
                        // apart from the two direct hits above.
                        return Optional.of(new DetectedMod(providedLower, StringDecoder.decodeXorShift("", 238825878 - 390533226)));
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // Reached when nothing matched or when the loader API threw.
        return Optional.empty();
    }

    /**
     * Scans every loaded mod's metadata in loader order. Excluded ids and ids starting with a
     * decoded prefix are skipped. Each contentKeywords entry is searched for in the lowercased id,
     * name and description joined together, and then each entry of a second inline list is
     * searched for in the name and id only. The first hit in any mod ends the scan, and any
     * Throwable yields an empty result.
     */
    private static Optional<DetectedMod> findByMetadataKeyword() {
        try {
            for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
                ModMetadata md = mod.getMetadata();
                // A null id becomes the empty string so that the exclusion and prefix tests below
                // need no null checks; such a mod then falls back to its name when reported.
                String id = md.getId() == null ? "" : md.getId().toLowerCase(Locale.ROOT);

                // The empty string can itself be an excluded entry, in which case mods without an
                // id are skipped here.
                if (excludedModIds.contains(id)) {
                    continue;
                }
                // Ids with this prefix are skipped even when they are not listed in
                // excludedModIds.
                if (id.startsWith(StringDecoder.decodeXorShift("", 0xab94706c ^ 0xb997524b))) {
                    continue;
                }

                // Null name or description becomes the empty string, so the concatenation below
                // never contains the text "null".
                String name = toLowerOrEmpty(md.getName());
                String description = toLowerOrEmpty(md.getDescription());
                // The decoded separators between the three parts are included in the searched
                // text, so a keyword can match across a boundary only if it also contains the
                // separator.
                String combined = id + StringDecoder2.decodeLcg("", 568536339 - 1129732550) + name + KeyedStringDecoder.decodeLcg("",0xbb2aa5ef ^ 0x54decf59) + description;

                // Array order decides which keyword is reported when more than one occurs in the
                // same mod's text.
                for (String keyword : contentKeywords) {
                    if (combined.contains(keyword)) {
                        // A blank id falls back to the metadata name in its original case, which
                        // can be null if the mod has no name; buildWarning handles a null modId.
                        // The reason string is the decoded tag followed by the matched keyword.
                        String modId = id.isBlank() ? md.getName() : id;
                        return Optional.of(new DetectedMod(modId, StringDecoder.decodeXorShift("", -381593489 + 1796014890) + keyword));
                    }
                }

                // A second list built anew on each loop iteration. Unlike the keywords above, it
                // is searched for only in the lowercased name and id, not the description, and the
                // loop runs only when no keyword matched this mod.
                for (String pair : new String[]{
                        KeyedStringDecoder.decodeLcg("", -510582097 - 1833223796),
                        StringDecoder2.decodeLcg("", -1774471645 - 1065366418),
                        StringDecoder.decodeShiftAdd("", 0xf3492ec7 ^ 0x47bc2551),
                        StringDecoder.decodeXorShift("", 0x83459a3f ^ 0xc77b4a1b),
                        StringDecoder.decodeXorShift("", -158352954 - 656273374),
                        StringDecoder2.decodeLcg("", 1776310824 + 10661894),
                        StringDecoder.decodeXorShift("", 0xf4f97376 ^ 0x1c2fcc92),
                        KeyedStringDecoder.decodeAdditive("", 0x30d8c27 ^ 0x16b85c33),
                        StringDecoder2.decodeLcgShift("", -1778325137 - -562385538),
                        KeyedStringDecoder.decodeXorShift("", -2073351208 + 53175176),
                        KeyedStringDecoder.decodeXorShift("", -322704288 + 1559823693),
                        StringDecoder2.decodeAdditive("", -1335323473 + 260254366),
                        KeyedStringDecoder.decodeAdditive("", -1252148421 - 712300653),
                        KeyedStringDecoder.decodeXorShift("", 322003507 + 113103712),
                        StringDecoder.decodeFastLcg("", 0x6338a799 ^ 0x433abe2),
                        StringDecoder2.decodeLcgShift("", -2053048931 - -1235031912),
                        StringDecoder2.decodeLcg("", -2106792424 - -1910352758),
                        KeyedStringDecoder.decodeLcg("", 1624257273 - 1741956163),
                        KeyedStringDecoder.decodeLcg("", -399878519 + 597256916),
                        KeyedStringDecoder.decodeLcg("", -78836731 - -1299995830),
                        StringDecoder.decodeShiftAdd("", -408808683 - 1747629846),
                        StringDecoder2.decodeLcg("", 0xa6173559 ^ 0xf55cfc89),
                        KeyedStringDecoder.decodeAdditive("", -710749485 + 1362611542),
                        StringDecoder.decodeXorShift("", -1845364063 - 1443869501)
                }) {
                    // Both sides are lowercase here, so an entry containing uppercase letters
                    // never matches.
                    if (name.contains(pair) || id.contains(pair)) {
                        // With a blank id, the matched entry itself stands in as the reported id.
                        String modId = id.isBlank() ? pair : id;
                        return Optional.of(new DetectedMod(modId, KeyedStringDecoder.decodeXorShift("", -1222413470 - 1288314705)));
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // Reached when no mod matched or when the metadata API threw.
        return Optional.empty();
    }

    /**
     * Tries each classProbeNames entry in order and reports the first class that resolves. The
     * reported id is either a fixed decoded name, chosen by the first matching substring test on
     * the lowercased class name, or else the part after the last dot. Lookup failures are caught
     * per name, so one failing name only moves the loop on to the next.
     */
    private static Optional<DetectedMod> findByClassProbe() {
        // Uses this class's own loader, so only classes visible to it can be found.
        ClassLoader loader = ModDetector.class.getClassLoader();
        for (String className : classProbeNames) {
            try {
                // Passing false for initialize loads and links the class without running its
                // static initializers. Only resolution is tested, and the returned Class is not
                // kept.
                Class.forName(className, false, loader);
                // Defaults to the full name, which is kept only when it contains no dot.
                String modId = className;
                String lower = className.toLowerCase(Locale.ROOT);
                // For a name like "a.b.Example" the dot is at index 3, so the default id becomes
                // "Example".
                int dot = className.lastIndexOf('.');
                if (dot >= 0) modId = className.substring(dot + 1);
                // The branches are tested top to bottom and only the first match applies, so a
                // name containing fragments from two branches takes the earlier one. Some branches
                // accept either of two fragments, and one requires both.
                if (lower.contains(StringDecoder2.decodeLcgShift("", 0x54c420ec ^ 0x6446f339)))
                    modId = KeyedStringDecoder.decodeLcg("", 0xd92a9e78 ^ 0x20867478);
                else if (lower.contains(KeyedStringDecoder.decodeLcgShift("", 997995107 - 369501564)))
                    modId = StringDecoder2.decodeAdditive("", -1479193706 - 115007774);
                else if (lower.contains(StringDecoder.decodeShiftAdd("", 1893334242 - -1693639129)))
                    modId = StringDecoder2.decodeXorShift("", -1165352137 - 2075681316);
                else if (lower.contains(StringDecoder2.decodeLcgShift("", -1099264696 - 100474748)))
                    modId = KeyedStringDecoder.decodeLcg("", 0x3ce25835 ^ 0x94a2eea4);
                else if (lower.contains(StringDecoder2.decodeXorShift("", 0xbbe8137b ^ 0xfc8111b3)))
                    modId = StringDecoder2.decodeLcgShift("", -568543944 - -1578394733);
                else if (lower.contains(StringDecoder2.decodeLcg("", 134541167 - 1212813886)))
                    modId = KeyedStringDecoder.decodeLcgShift("", 2027106161 - 1104774634);
                else if (lower.contains(KeyedStringDecoder.decodeLcg("", -225231432 - -1646309494)) || lower.contains(StringDecoder.decodeFastLcg("", -1184719638 - 2102299801)))
                    modId = StringDecoder2.decodeXorShift("", -2006474134 - 2034337644);
                else if (lower.contains(StringDecoder2.decodeXorShift("", 245761072 - 333452155)))
                    modId = StringDecoder.decodeXorShift("", -261727406 + 554007432);
                else if (lower.contains(KeyedStringDecoder.decodeAdditive("", 0x91f8ac29 ^ 0xdf1025a7)))
                    modId = KeyedStringDecoder.decodeLcgShift("", -468656428 - 1701881979);
                else if (lower.contains(StringDecoder.decodeLcg("", 784035407 - 1222796032)))
                    modId = KeyedStringDecoder.decodeAdditive("", -728429844 + 880875421);
                else if (lower.contains(StringDecoder.decodeLcg("", -1531370844 - -1329863628)) && lower.contains(StringDecoder.decodeFastLcg("", -2030684124 - 66887624)))
                    modId = StringDecoder.decodeLcg("", 1209277477 + 2121317144);
                else if (lower.contains(StringDecoder2.decodeAdditive("", 0xec35f685 ^ 0x929b0f99)))
                    modId = StringDecoder.decodeShiftAdd("", 1003152766 - 1140869838);
                else if (lower.contains(StringDecoder2.decodeAdditive("", -562831679 - 817755068)))
                    modId = StringDecoder2.decodeLcgShift("", 965120331 + 1072433148);
                else if (lower.contains(StringDecoder2.decodeAdditive("", 935872561 - -1301736701)))
                    modId = StringDecoder2.decodeAdditive("", 1242123828 - -833012155);
                else if (lower.contains(KeyedStringDecoder.decodeXorShift("", -403182505 - 2000157673)) || lower.contains(KeyedStringDecoder.decodeAdditive("", -1216129381 + 922021340)))
                    modId = StringDecoder.decodeLcg("", 1926896392 - 1975301156);
                else if (lower.contains(KeyedStringDecoder.decodeAdditive("", 532157630 - -988589432)) || lower.contains(StringDecoder2.decodeLcgShift("", 0x5c802e69 ^ 0x06c9b057)))
                    modId = KeyedStringDecoder.decodeLcgShift("", -1158594698 - 1434925755);

                // The reason string is the decoded tag followed by the full, original-case class
                // name, whatever id was chosen above.
                return Optional.of(new DetectedMod(modId, KeyedStringDecoder.decodeAdditive("", 0x19bfc5e ^ 0x8381215d) + className));
            } catch (ClassNotFoundException | NoClassDefFoundError ignored) {
            } catch (Throwable ignored) {
            }
        }
        // No probe class resolved.
        return Optional.empty();
    }

    /**
     * Maps a keyword to a name through ordered, case-insensitive substring tests, returning the
     * first branch's decoded result. A keyword matching no branch falls back to the text after its
     * last dot, or to the whole keyword when it has no dot. A null keyword throws
     * NullPointerException on the first line.
     */
    private static String classifyKeyword(String keyword) {
        // Only the tests use the lowercased copy; the fallback below cuts the original-case
        // keyword.
        String kw = keyword.toLowerCase(Locale.ROOT);
        if (kw.contains(StringDecoder2.decodeLcgShift("", -2094786311 - 28206903)))
            return KeyedStringDecoder.decodeXorShift("", 2017010471 - 765858247);
        if (kw.contains(KeyedStringDecoder.decodeLcg("", 0xe9e2a84b ^ 0x46bff881)))
            return StringDecoder.decodeShiftAdd("", -1856515787 - 1936320749);
        if (kw.contains(StringDecoder.decodeFastLcg("", 0x76e30f44 ^ 0x73e9cabb)))
            return KeyedStringDecoder.decodeLcgShift("", 1420369026 - 589557391);
        if (kw.contains(KeyedStringDecoder.decodeAdditive("", 1017107029 - 601082635)))
            return KeyedStringDecoder.decodeXorShift("", 1650439152 - 848357116);
        if (kw.contains(KeyedStringDecoder.decodeLcg("", 0xd2195469 ^ 0x051609bb)))
            return KeyedStringDecoder.decodeLcgShift("", 0x1902bd7d ^ 0xd03042fc);
        if (kw.contains(StringDecoder2.decodeLcg("", -167657309 - 1356752244)))
            return KeyedStringDecoder.decodeLcg("", 0x845b9e4a ^ 0xa86e88ed);
        if (kw.contains(KeyedStringDecoder.decodeXorShift("", 0x5cc66cbf ^ 0xfa4425a4)) || kw.contains(StringDecoder.decodeXorShift("", 834553286 - 2098141266)))
            return KeyedStringDecoder.decodeLcgShift("", 245119582 - 449881848);
        if (kw.contains(StringDecoder.decodeLcg("", 0x522f386 ^ 0xd0cdb1e9)))
            return StringDecoder.decodeShiftAdd("", 0xbdd5f28e ^ 0xea89bdf4);
        if (kw.contains(StringDecoder2.decodeXorShift("", 212950918 - 541083584)))
            return StringDecoder.decodeShiftAdd("", -1006840250 + 1088293741);
        if (kw.contains(StringDecoder.decodeXorShift("", 2127118056 + 853914680)))
            return StringDecoder2.decodeLcg("", 1372846003 - 166219617);
        if (kw.contains(KeyedStringDecoder.decodeAdditive("", -204905611 - 1757541245)) && kw.contains(StringDecoder2.decodeLcg("", 0x5190337e ^ 0xb63ee7a6)))
            return StringDecoder2.decodeLcg("", 930331236 - 205231742);
        if (kw.contains(StringDecoder.decodeLcg("", 451485316 + 1510795655)))
            return StringDecoder.decodeXorShift("", -192133326 - 708830444);
        if (kw.contains(StringDecoder2.decodeLcg("", 1288553354 - -638019181)))
            return StringDecoder.decodeXorShift("", 1563390357 - 1040540797);
        if (kw.contains(KeyedStringDecoder.decodeLcgShift("", -865341962 + 1878931623)))
            return KeyedStringDecoder.decodeAdditive("", -405231151 - -1797323079);
        if (kw.contains(StringDecoder2.decodeLcgShift("", 1935526294 - -383793059)) || kw.contains(StringDecoder2.decodeLcgShift("", -577366799 - -39754335)))
            return StringDecoder2.decodeLcg("", 0x692224fc ^ 0xc386c7b6);
        if (kw.contains(StringDecoder.decodeXorShift("", -1304055115 - 2007809530)) || kw.contains(KeyedStringDecoder.decodeLcg("", 1430549241 - 324909385)))
            return StringDecoder.decodeLcg("", 215601467 - 513513602);

        // Fallback: the part after the last dot.
        int dot = keyword.lastIndexOf('.');
        // "a.b.Tool" gives "Tool"; a trailing dot, as in "a.b.", gives the empty string.
        if (dot >= 0) return keyword.substring(dot + 1);
        // With no dot at all the keyword is returned unchanged, in its original case.
        return keyword;
    }

    /**
     * Normalizes optional metadata text for substring searches, so callers can concatenate and
     * search the result without null checks.
     */
    private static String toLowerOrEmpty(String value) {
        if (value == null) {
            return "";
        }
        // Locale.ROOT gives the same result whatever the user's default locale is, matching the
        // lowercasing used for ids elsewhere in this class.
        return value.toLowerCase(Locale.ROOT);
    }
}
