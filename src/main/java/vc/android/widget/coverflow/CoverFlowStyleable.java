/*
 * Holds a CoverFlow styleable array and the position of each named attribute within it.
 */
package vc.android.widget.coverflow;

public final class CoverFlowStyleable {
    public static final int[] CoverFlow = {
        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
    };
    /**
     * Each index selects one entry of CoverFlow; for example, imageHeight at 1 reads the array's
     * second element.
     */
    public static final int CoverFlow_imageHeight = 1;
    public static final int CoverFlow_imageReflectionRatio = 4;
    public static final int CoverFlow_imageWidth = 0;
    public static final int CoverFlow_reflectionGap = 3;
    public static final int CoverFlow_withReflection = 2;
}
