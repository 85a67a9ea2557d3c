package vc.android.widget.coverflow;

import app.coverflow.CoverFlow;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds no behaviour of its own. Each constructor only forwards its arguments to the matching
 * CoverFlow constructor.
 */
public class vcCoverFlow extends CoverFlow {
    /**
     * Creates a new CoverFlow for the given context.
     */
    public vcCoverFlow(Context context) {
        super(context);
    }

    /**
     * Creates a new CoverFlow for a given context and with a specified set
     * of attributes.
     */
    public vcCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates a new CoverFlow for a given context and with a specified set
     * of attributes.
     */
    public vcCoverFlow(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }
}
