import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/*
 * Panel of source program
 */
class SourcePanel extends Panel {

    public TextArea sourceArea;	// Source area of computer
    /**
     * Set to true by the text listener on any change to sourceArea. Only setChanged clears it.
     */
    public boolean changed = false;


    public SourcePanel() {
		
	this.setLayout( new BorderLayout() );

	// Create the label of the panel
	Component sourceLabel = new Label("Source Program");
	sourceLabel.setForeground(Color.red);

	// Create the window in the text area-source pane
	sourceArea = new TextArea(23, 37);
	// Read-only until setEditable(true) is called.
	sourceArea.setEditable(false);
	sourceArea.setBackground(Color.lightGray);
	sourceArea.setForeground(Color.blue);
	sourceArea.setFont(new Font("Monospaced", Font.PLAIN, 12));

	// Mark the source as changed whenever its text is modified
	sourceArea.addTextListener(new TextListener() {
		public void textValueChanged(TextEvent evt) {
		    // Never resets the flag, so it stays true until setChanged(false) is called.
		    changed = true;
		}
	    });

	// Add the label and the panel to the source panel
	add(sourceLabel, BorderLayout.NORTH);
	add(sourceArea, BorderLayout.CENTER);

    }

    // Append text to sourceArea at the end
    public void append(String inString) {
	sourceArea.append(inString);
    }

    public boolean getChanged() {
	return changed;
    }

    public String getText() {
	return sourceArea.getText();
    }

    public void setChanged(boolean b) {
	changed = b;
    }

    // Make the sourceArea editable or not
    public void setEditable(boolean b) {
	sourceArea.setEditable(b);
    }

    // To change all texts in the sourceArea
    public void setText(String theText) {
	sourceArea.setText(theText);
    }

}
