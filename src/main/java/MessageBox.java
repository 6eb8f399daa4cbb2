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

// Class MessageBox
// Extends the class Dialog to provide a typical message box that
// consists of a display message and an "OK" button.

class MessageBox extends Dialog implements ActionListener {

  Label message;

  public MessageBox(Frame parent, String Title, String text) {

    // Modal, so showing the box blocks its caller until OK hides it.
    super(parent, Title, true);
    Rectangle rec;
    rec = parent.getBounds();
    // Puts the box's corner a third of the way into the parent; a parent at (100,50) sized 600x300
    // gives (300,150).
    this.setLocation(rec.x + rec.width / 3,
                rec.y + rec.height / 3);
    this.setResizable(true);

    Container pane1 = new Panel();
    message = new Label(text);
    pane1.add(message);
    this.add(pane1, BorderLayout.CENTER);

    Container pane2 = new Panel();
    Button OKButton = new Button(" OK ");
    pane2.add(OKButton);
    OKButton.addActionListener(this);
    this.add(pane2, BorderLayout.SOUTH);

    pack();
  }
   public void actionPerformed(ActionEvent e) {
    // Hides rather than disposes the box.
    setVisible(false);
   }
}
