/*
 * Forwards a callback to the static BeneficiaryTemplateScreen.handleSubmit, passing along the
 * event plus the screen, six g1_2 inputs and a ChoicePicker captured when the handler is
 * constructed.
 */
package app.transfer;

import common.ChoicePicker;

import g2.g1_2;

import i2.b_2;

public final class SubmitHandler
  implements b_2
{
  public final BeneficiaryTemplateScreen screen;
  public final g1_2 firstInput;
  public final g1_2 secondInput;
  public final g1_2 thirdInput;
  public final g1_2 fourthInput;
  public final g1_2 fifthInput;
  public final g1_2 sixthInput;
  public final ChoicePicker choicePicker;
  
  /**
   * Stores references only; nothing is read or checked until l runs.
   */
  public SubmitHandler(BeneficiaryTemplateScreen screen, g1_2 firstInput, g1_2 secondInput, g1_2 thirdInput, g1_2 fourthInput, g1_2 fifthInput, g1_2 sixthInput, ChoicePicker choicePicker)
  {
    this.screen = screen;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.fifthInput = fifthInput;
    this.sixthInput = sixthInput;
    this.choicePicker = choicePicker;
  }
  
  /**
   * Arguments are passed by position, so swapping two inputs at construction silently swaps what
   * handleSubmit receives.
   */
  @Override
  public final void l(i2.a_2 event)
  {
    BeneficiaryTemplateScreen.handleSubmit(this.screen, this.firstInput, this.secondInput, this.thirdInput, this.fourthInput, this.fifthInput, this.sixthInput, this.choicePicker, event);
  }
}
