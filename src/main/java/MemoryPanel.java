import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;

/*
 * Panel of computer memory
 */
class MemoryPanel extends Panel {

	public TextArea memoryArea;	// Computer memory

	public MemoryPanel() {
		
		// BorderLayout keeps the label on top and lets the memory text area take all remaining
		// space.
		this.setLayout( new BorderLayout() );

		// Create the label of the panel
		Component memoryLabel = new Label("Memory");
		memoryLabel.setForeground(Color.red);

		// Create the window for displaying memory contents
		memoryArea = new TextArea(23, 9);
		memoryArea.setBackground(Color.lightGray);
		memoryArea.setForeground(Color.black);
		memoryArea.setFont(new Font( "Monospaced", Font.PLAIN, 12));
		// Display only: the contents change only through append and setText.
		memoryArea.setEditable(false);

		// Add the label and the text area to the panel
		add(memoryLabel, BorderLayout.NORTH);
		add(memoryArea, BorderLayout.CENTER);
	}

	// Append text to memoryArea at the end
	public void append(String inString) {
		memoryArea.append(inString);
	}

	// To change all texts in the memoryArea
	public void setText(String theText) {
		memoryArea.setText(theText);
	}
}
