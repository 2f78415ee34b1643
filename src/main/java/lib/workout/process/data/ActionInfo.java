package lib.workout.process.data;

/**
 * What the workout pages show about one exercise: its name, the how-to text, and whether it is
 * done one side at a time.
 */
public class ActionInfo {
    public int id;
    public String name = "";
    public String introduce = "";
    public boolean alternation;
    // the same two under the names the ready and exercise pages read
    public String title;
    public boolean perSide;

    public ActionInfo(int id, String name, String introduce, boolean alternation) {
        this.id = id;
        this.name = name;
        this.introduce = introduce;
        this.alternation = alternation;
        this.title = name;
        this.perSide = alternation;
    }
}
