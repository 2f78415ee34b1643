package vo;

/**
 * One tip (article) shown by the explore tips modules.
 */
public class TipsInfo {
    public int id;
    /** 1 when the user liked the tip. */
    public int likeState;
}
