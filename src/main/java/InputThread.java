import java.awt.TextField;

public class InputThread extends Thread { 
	private Computer myPC;
	private TextField inpCharFld, inpStrFld;
	String inpChar;

	public InputThread(Computer pc, TextField icf, TextField ics) {
		myPC       = pc;
		inpCharFld = icf;
		inpStrFld  = ics;
	}

	public void run() {
		// Polls every 500 ms until the user types something or the computer stops.
		while(inpStrFld.getText().equals("") && myPC.running()) { // stop waiting once the computer halts
			try {
				// poll every 500 ms to avoid CPU overload
				sleep(500);
			}
			catch( InterruptedException e ) {
				System.out.println( e.toString() );
			}
		}

		try {      // short pause before reading the input field
			sleep(50);
		}
		catch( InterruptedException e ) {
			System.out.println( e.toString() );
		}

		if (!myPC.running())
			return;
		if (inpStrFld.getText().equals("")) {   // cleared during the pause: wait again for typing
			myPC.getNextInputChar();
			return;
		}
		 
		// Consumes one character from the front of the input line. FGI is set only after the field
		// shows it.
		inpChar = String.valueOf(inpStrFld.getText().charAt(0)); // take the first char of the input line and show it as [x]
		inpStrFld.setText(inpStrFld.getText().substring(1, inpStrFld.getText().length())); 
		inpCharFld.setText("[" +  inpChar  + "]");
		myPC.switchOnFGI();    // signal to computer

	}
}
