/*
 * Pairs an asset font path with whether that font is the selected one in the picker.
 */
package imagestatus.mahadevstatusvideo.mahadev.video.status.mahadevvideos.mahakaltattoo.Pages.Adpter;

public class FontModel {

    public String font;
    public boolean isSelected;

    public FontModel(String font,boolean isSelected){
        this.font = font;
        this.isSelected = isSelected;
    }
}
