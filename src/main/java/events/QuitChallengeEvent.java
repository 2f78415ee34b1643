package events;

/**
 * Leave the challenge: type 1 = finished, 2 = quit after recording the time, else just close.
 */
public class QuitChallengeEvent {
    public int type;

    public QuitChallengeEvent(int type) {
        this.type = type;
    }
}
