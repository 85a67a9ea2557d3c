/*
 * Declares an empty final class with no fields or methods.
 */
package vc.android.widget.coverflow;

public final class CoverFlowResources {
}
