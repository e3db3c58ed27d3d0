package app.model;

/**
 * Stand-in for the project's hidden-string decoder. The strings stay hidden: each method hands back
 * the text it is given, undecoded, so every hidden string is empty at run time.
 */
public final class JhnEe {

    private JhnEe() {
    }

    /**
     * Every method here returns text unchanged and ignores key, so callers get back exactly what
     * they pass.
     */
    public static String BDP(String text, int key) {
        return text;
    }

    public static String E(String text, int key) {
        return text;
    }

    public static String h(String text, int key) {
        return text;
    }

    public static String yJ9(String text, int key) {
        return text;
    }
}
