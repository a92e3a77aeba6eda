/*
 * Event listener that keeps eleven values fixed at construction and, on each event, passes them
 * together with the event to ChequeBookRequest.submitRequestStatic. It holds no other state and
 * does no work of its own.
 */
package app.cards;

import app.core.SelectionPanel;
import g2.e1_2;
import g2.g1_2;
import i2.a_2;
import i2.b_2;

public final class TracerActionListener implements b_2 {
   public final ChequeBookRequest tracerAction;
   public final SelectionPanel onSuccess;
   public final String title;
   public final boolean enabled;
   public final g1_2 icon;
   public final g1_2 iconSelected;
   public final g1_2 iconDisabled;
   public final SelectionPanel onDoubleTap;
   public final SelectionPanel onCancel;
   public final e1_2 layout;
   public final String tag;

   public TracerActionListener(ChequeBookRequest tracerAction, SelectionPanel onSuccess, String title, boolean enabled, g1_2 icon, g1_2 iconSelected, g1_2 iconDisabled, SelectionPanel onDoubleTap, SelectionPanel onCancel, e1_2 layout, String tag) {
      this.tracerAction = tracerAction;
      this.onSuccess = onSuccess;
      this.title = title;
      this.enabled = enabled;
      this.icon = icon;
      this.iconSelected = iconSelected;
      this.iconDisabled = iconDisabled;
      this.onDoubleTap = onDoubleTap;
      this.onCancel = onCancel;
      this.layout = layout;
      this.tag = tag;
   }

   /**
    * Casts icon, iconSelected and iconDisabled to app.ui.AmountField and layout to
    * app.ui.InputField when the event arrives. If the stored objects are of other types, a
    * ClassCastException is thrown at that point, not at construction.
    */
   @Override
   public final void l(a_2 event) {
      ChequeBookRequest.submitRequestStatic(
         this.tracerAction,
         this.onSuccess,
         this.title,
         this.enabled,
         (app.ui.AmountField) this.icon,
         (app.ui.AmountField) this.iconSelected,
         (app.ui.AmountField) this.iconDisabled,
         this.onDoubleTap,
         this.onCancel,
         (app.ui.InputField) this.layout,
         this.tag,
         event
      );
   }
}
