package lib.workout.process.event;

/**
 * Leave the challenge: type 1 = finished, 2 = quit after recording the time, else just close.
 */
public class QuitChallengeEvent {
    public int type;
    public boolean finished;

    public QuitChallengeEvent(int type) {
        this.type = type;
    }

    public QuitChallengeEvent(int type, boolean finished) {
        this.type = type;
        this.finished = finished;
    }
}
