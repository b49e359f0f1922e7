package component;

import android.app.Activity;

import injection.GeneratedComponentOwner;

/**
 * An activity's share of the generated object graph (Hilt's ActivityComponentManager under the
 * name this tree uses): the application's graph, which implements the activities' injector
 * interfaces, and the activity's ComponentManager.
 */
public final class GeneratedComponent {
    private final Activity activity;
    private final ComponentManager componentManager = new ComponentManager();

    public GeneratedComponent(Activity activity) {
        this.activity = activity;
    }

    public ComponentManager getComponentManager() {
        return componentManager;
    }

    public Object getGeneratedComponent() {
        return ((GeneratedComponentOwner) activity.getApplication()).getGeneratedComponent();
    }
}
