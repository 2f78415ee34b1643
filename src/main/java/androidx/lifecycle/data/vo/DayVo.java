package androidx.lifecycle.data.vo;

import com.cylalor.workouthelper.vo.ActionListVo;

import java.io.Serializable;
import java.util.List;

/** One day of a plan: its actions in order; a day without actions is a rest day. */
public class DayVo implements Serializable {

    public List<ActionListVo> dayList;

    public DayVo() {

    }

}
