package event;

/**
 * What happens when a module card is tapped ("clickevent" in the module config).
 */
public class ClickEvent {
}
