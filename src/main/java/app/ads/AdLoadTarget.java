package app.ads;

/** Whom a full-screen ad loader reports to (e.g. {@link AppOpenContext}). */
public interface AdLoadTarget {
}
