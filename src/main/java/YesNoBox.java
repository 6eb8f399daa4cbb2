import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Class YesNoBox
// Extends the class Dialog to provide a choice dialog box that
// consists of a display message, a "YES" button and a "NO" button.

class YesNoBox extends Dialog implements ActionListener {

  Label message;
  /**
   * Keeps the last answer, so a reused box reports the most recent click.
   */
  boolean ans = false;  // 'true' if "Yes" has been clicked on
  Button yesBtn;
  Button noBtn;

  public YesNoBox(Frame parent, String Title, String text) {

    // Modal: isYes should be read after showing the box returns, once a button has hidden it.
    super(parent, Title, true);
    Rectangle rec;
    rec = parent.getBounds();
    // Corner sits a third of the way into the parent; a parent at (100,50) sized 600x300 gives
    // (300,150).
    this.setLocation(rec.x + rec.width / 3,
                rec.y + rec.height / 3);
    this.setResizable(true);

    Container pane1 = new Panel();
    message = new Label(text);
    pane1.add(message);
    this.add(pane1, BorderLayout.CENTER);

    Container pane2 = new Panel();
    yesBtn = new Button(" Yes ");
    pane2.add(yesBtn);
    yesBtn.addActionListener(this);
    noBtn = new Button(" No  ");
    pane2.add(noBtn);
    noBtn.addActionListener(this);
    this.add(pane2, BorderLayout.SOUTH);

    pack();
  }

  // Return true if "Yes" has been clicked, false otherwise
  public boolean isYes() {
   return ans;
  }


   public void actionPerformed(ActionEvent e) {

     // Any source other than yesBtn counts as No.
     if (e.getSource() == yesBtn) {
         ans = true;
     }
     else {
         ans = false;
     }

    // Hides rather than disposes, so ans stays readable afterwards.
    setVisible(false);
   }

}
