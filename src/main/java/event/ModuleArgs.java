package event;

/**
 * What the page passes to every module when it reads the module configs.
 */
public class ModuleArgs {
}
