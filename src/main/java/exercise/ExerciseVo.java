package exercise;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An exercise of the workout content: its name, unit ("s" for a timed exercise), the folder of its
 * image frames, frame speed, introduction, coach tips and video.
 */
public class ExerciseVo implements Serializable {
    public int id;
    public String name = "";
    public String unit = "";
    public String imgPath = "";
    public int speed = 1000;
    public boolean alternation = false;
    public String introduction = "";
    public List<TipVo> tips = new ArrayList<>();
    public String videoUrl = "";
    /** The same as alternation, introduction and videoUrl, under the names the exercise info screens read. */
    public boolean eachSide = false;
    public String description = "";
    public String introduce = "";
    public String videoId = "";

    /** A timed exercise (counted in seconds) rather than repetitions. */
    public boolean isTimeExercise() {
        return "s".equals(unit);
    }

    public ExerciseVo() {
    }
}
