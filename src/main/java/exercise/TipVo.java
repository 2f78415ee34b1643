package exercise;

import java.io.Serializable;

/** A coach tip of an exercise: its type and text. */
public class TipVo implements Serializable {
    public int type;
    public String text = "";

    public TipVo() {
    }

    public TipVo(int type, String text) {
        this.type = type;
        this.text = text;
    }
}
