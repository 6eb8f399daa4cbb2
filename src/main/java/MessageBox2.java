import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Class MessageBox2
// Extends the class Dialog to provide a multi-line message
// dialog box that consists of a display message and an "OK" button.
// It uses TextArea to put a longer message in several lines.

class MessageBox2 extends Dialog implements ActionListener {

  public MessageBox2(Frame parent, String Title, String text) {

    // Modal, so showing the box blocks its caller until OK hides it.
    super(parent, Title, true);
    Rectangle rec;
    rec = parent.getBounds();
    // Corner sits a third of the way into the parent; a parent at (100,50) sized 600x300 gives
    // (300,150).
    this.setLocation(rec.x + rec.width / 3,
                rec.y + rec.height / 3);
    this.setResizable(true);

    // Use 12 lines and 60 columns for TextArea (vs. 23 rows and 9
    // columnes used for the memory panel)
    TextComponent pane1 = new TextArea(12,60);
    // Newlines in text start new lines; text beyond 12 rows or 60 columns scrolls inside the area.
    pane1.setText(text);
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
