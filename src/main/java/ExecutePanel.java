/*
 * Shows a register trace under a fixed column header, one line per executed step, keeping the
 * lines in a 500-slot ring so the text area is trimmed once it fills.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;

class ExecutePanel extends Panel {          // it shows executions status, register by register.
	public TextArea executeArea; 
	private String[] lines = new String[500]; // circular buffer of displayed lines
	private int qStart = 0, qStop = 1, qSize = 500;

	public ExecutePanel() {
		setLayout(new BorderLayout());
		Label executeLbl = new Label(" PC  AC   AR   IR  DR  E  FI FO IE R");
		executeLbl.setForeground(Color.red);
		executeLbl.setFont(new Font("Monospaced", Font.PLAIN, 12));

	        executeArea = new TextArea(23, 39);
		executeArea.setBackground(Color.lightGray);
		executeArea.setForeground(Color.black);
		executeArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
		executeArea.setEditable(false);

		add(executeLbl,  BorderLayout.NORTH);
		add(executeArea, BorderLayout.CENTER);
	}

	public void append(String str) {
		lines[qStop] = str;
		// After setText, the 500th append writes slot 0 and meets qStart. qStart jumps to 250 and
		// qStop to 1, and slots 250 to 499 plus slot 0 are redrawn, which is 251 lines.
		if (qStop == qStart) {        // buffer full: drop the older half and redraw
			qStart = (qStart + (qSize/2)) % qSize;
			qStop  = (qStop + 1) % qSize;
			executeArea.setText(lines[qStart]); 
			int ix = (qStart+1) % qSize;
			while (ix != qStop) {
				executeArea.append(lines[ix]);
				ix = (ix + 1) % qSize;
			}
		}
		else {
			qStop = (qStop + 1) % qSize;
			executeArea.append(str);
		}
	}

	/**
	 * Resets the ring so the given text fills slot 0 and appends resume at slot 1.
	 */
	public void setText(String str) {
		qStart = 0;
		qStop  = 1;
		lines[qStart] = str;
		executeArea.setText(str);	
	}
}
