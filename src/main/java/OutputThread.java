import java.awt.TextField;

public class OutputThread extends Thread {

    private Computer myPC;
    private TextField outCharFld;
    String outChar;  // character to output
    private TextField outStrFld; // to append the running output string

    public OutputThread(Computer pc, TextField ocf, String ch, TextField ocs) {
	outCharFld = ocf;
	myPC = pc;
	outChar = ch;
	outStrFld = ocs;
    }

    /**
     * Runs on its own thread, so the half-second sleep does not stall the caller. FGO is switched
     * on only after the output has been shown.
     */
    public void run() {

	// Two steps:
	// 1. Delay
	// 2. Call myPC's switchOnFGO()

	try {
	    // Wait half a second, 1000 = 1 second
	    Thread.sleep(500);
	}
	catch (InterruptedException e) {
	    // An interrupt only cuts the delay short; the output and FGO steps still run.
	    System.out.println(e.toString());
	}

	// Change the text in outCharFld back to "[]"
	outCharFld.setText("[]");

	// Append the current output character to the outStrFld.
	outStrFld.setText(outStrFld.getText() + outChar);

	// Turn on FGO
	myPC.switchOnFGO();  
    }

}
