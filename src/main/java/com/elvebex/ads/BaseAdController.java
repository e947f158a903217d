/*
 * Base for controllers, holding the activity, view and fallback controller that subclasses may
 * set.
 */
package com.elvebex.ads;

import android.app.Activity;
import android.view.View;

public abstract class BaseAdController implements AdController {
    AdController fallback = null;
    Activity activity = null;
    View view = null;

}
