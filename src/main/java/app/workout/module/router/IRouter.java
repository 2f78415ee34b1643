package app.workout.module.router;

/** A module's router: its methods give the module's screens, each marked with its {@link app.workout.module.router.annotation.RouteTarget}. */
public interface IRouter {
}
