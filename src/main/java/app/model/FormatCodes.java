/*
 * Static-only holder with the section-sign code point and many private methods that each return an
 * empty string literal. It cannot be instantiated, and none of its methods take arguments or read
 * state.
 */
package app.model;

public final class FormatCodes {

    /**
     * 0x00A7 is the code point of §, which Minecraft uses to start formatting codes. Because it is
     * stored as an int, it must be cast to char before string concatenation, or the digits 167 are
     * appended instead.
     */
    private static final int SECTION_SIGN = 0x00A7;

    /**
     * The private constructor keeps the class static-only.
     */
    private FormatCodes() {
    }

    /**
     * String literals are interned, so this and every other emptyText method return the same empty
     * String instance, and == between their results is true.
     */
    private static String emptyText01() { return ""; }

    private static String emptyText02() { return ""; }

    private static String emptyText03() { return ""; }

    private static String emptyText04() { return ""; }

    private static String emptyText05() { return ""; }

    private static String emptyText06() { return ""; }

    private static String emptyText07() { return ""; }

    private static String emptyText08() { return ""; }

    private static String emptyText09() { return ""; }

    private static String emptyText10() { return ""; }

    private static String emptyText11() { return ""; }

    private static String emptyText12() { return ""; }

    private static String emptyText13() { return ""; }

    private static String emptyText14() { return ""; }

    private static String emptyText15() { return ""; }

    private static String emptyText16() { return ""; }

    private static String emptyText17() { return ""; }

    private static String emptyText18() { return ""; }

    private static String emptyText19() { return ""; }

    private static String emptyText20() { return ""; }

    private static String emptyText21() { return ""; }

    private static String emptyText22() { return ""; }

    private static String emptyText23() { return ""; }

    private static String emptyText24() { return ""; }

    private static String emptyText25() { return ""; }

    private static String emptyText26() { return ""; }

    private static String emptyText27() { return ""; }

    private static String emptyText28() { return ""; }

    private static String emptyText29() { return ""; }

    /**
     * Like the methods before it, this takes no input and returns the empty literal, so calling it
     * has no side effect.
     */
    private static String emptyText30() { return ""; }

    private static String emptyText31() { return ""; }

    private static String emptyText32() { return ""; }

    private static String emptyText33() { return ""; }

    private static String emptyText34() { return ""; }

    private static String emptyText35() { return ""; }

    private static String emptyText36() { return ""; }

    private static String emptyText37() { return ""; }

    private static String emptyText38() { return ""; }

    private static String emptyText39() { return ""; }

    private static String emptyText40() { return ""; }

    private static String emptyText41() { return ""; }

    private static String emptyText42() { return ""; }

    private static String emptyText43() { return ""; }

    private static String emptyText44() { return ""; }

    private static String emptyText45() { return ""; }

    private static String emptyText46() { return ""; }

    private static String emptyText47() { return ""; }

    private static String emptyText48() { return ""; }

    private static String emptyText49() { return ""; }

    private static String emptyText50() { return ""; }

    private static String emptyText51() { return ""; }

    private static String emptyText52() { return ""; }

    private static String emptyText53() { return ""; }

    private static String emptyText54() { return ""; }

    private static String emptyText55() { return ""; }

    private static String emptyText56() { return ""; }

    private static String emptyText57() { return ""; }

    /**
     * The last method in the series behaves exactly like the first.
     */
    private static String emptyText58() { return ""; }
}
