import java.awt.MenuItem;

public class RunThread extends Thread {

    private Computer myPC;

    private MenuItem abortItm;	// Abort menu
    private MenuItem runItm;	// Run menu
    private MenuItem clearItm;	// Clear Computer menu

    String outChar;

    public RunThread(Computer pc, MenuItem ai, MenuItem ri, MenuItem ci) {

	myPC = pc;
	abortItm = ai;
	runItm = ri;
	clearItm = ci;
    }

    /**
     * runProg returns only when the run ends. Only then is Abort disabled and Run and Clear
     * Computer enabled again.
     */
    public void run() {

   	// Command the computer to run the program loaded in memory
	myPC.runProg();

	// Disable Abort and re-enable the menu items Run and Clear Computer
	abortItm.setEnabled(false);
	runItm.setEnabled(true);
	clearItm.setEnabled(true);
  
    }

}
