import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.util.Vector;

/*
 * Panel of object program
 */
class ObjectPanel extends Panel {

	public TextArea objectArea;	// Object area of computer
	/**
	 * Not created by this panel; it stays null until another class assigns it.
	 */
	public Vector objCode;  // keeps the object code

	public ObjectPanel() {
		
		this.setLayout( new BorderLayout() );

		// Create the label of the panel
		Component objectLabel = new Label("Object Program");
		objectLabel.setForeground(Color.red);

		// Create the window in the text area-object pane
		objectArea = new TextArea(23, 12);
		objectArea.setBackground(Color.lightGray);
		objectArea.setForeground(Color.black);
		objectArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
		// Display only: the contents change only through append and setText.
		objectArea.setEditable(false);

		// Add the label and the panel to the object panel
		add(objectLabel, BorderLayout.NORTH);
		add(objectArea, BorderLayout.CENTER);

	}

	// Append text to objectArea at the end
	public void append(String inString) {
		objectArea.append(inString);
	}

	// To change all texts in the objectArea
	public void setText(String theText) {
		objectArea.setText(theText);
	}

}
