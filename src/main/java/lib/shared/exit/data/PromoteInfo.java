package lib.shared.exit.data;

/** The app promoted in the exit dialog. */
public class PromoteInfo {
    /** Path of the downloaded app icon. */
    public String a;
    /** App name. */
    public String b;
    /** Download count, e.g. "10M+". */
    public String c;
    /** Rating in half stars (0-10). */
    public int d;
    /** Description. */
    public String e;
}
