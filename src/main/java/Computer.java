import java.awt.TextArea;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Simulates the basic computer: 4096 words of 16 bits, registers kept to their widths by masking,
 * one instruction per fetchDecodeExecute call.
 */
public class Computer {
	private ExecutePanel executePnl;
	private MemoryPanel memoryPnl;
	private TextField inpCharFld, outCharFld, inpStrFld, outStrFld;
	private TextArea msgout;
	private int AR = 0, PC = 0, DR = 0, AC = 0, IR = 0, TR, E = 0, D = 0, M[] = new int[4096], INPR, OUTR;
	private boolean I, IEN, FGI, FGO, R, S; // flags
	private String outChar;
	private OutputThread outth;   // the last OUT's thread; the next OUT waits for it

	public Computer(ExecutePanel xObj, MemoryPanel mObj, TextField icf, TextField ocf, TextField ics, TextField ocs, TextArea msgarea) {
		I = IEN = FGI = FGO = R = false;
		S = true;
		executePnl    = xObj;
		memoryPnl     = mObj;
		inpCharFld    = icf;
		outCharFld    = ocf;
		inpStrFld     = ics;
		outStrFld     = ocs;
		msgout        = msgarea;
	}

	private void executeMRI() {
		switch(D) {
			case 0:	// and
				DR = (M[AR]) & 0xFFFF;
				AC = (AC) & DR;
				break;
			case 1: // add
				DR = (M[AR]) & 0xFFFF;
				AC = (AC) + DR;
				// Bit 16 of the sum is the carry into E, e.g. FFFF + 0001 gives AC 0000 and E 1.
				E  = (AC  & 0x10000) >>> 16;
				AC = AC & 0xFFFF;
				break;
			case 2: // load
				DR = (M[AR] & 0xFFFF);
				AC = DR;
				break;
			case 3: // store
				M[AR] = AC;
				break;
			case 4: // branch unconditionally 
				PC = AR;
				break;
			case 5: // branch and save return address
				// The return address is stored at the target, and execution resumes one word past
				// it.
				M[AR] = PC;
				AR++;
				PC = AR; 
				break;
			case 6: // increment and skip if zero
				DR = (M[AR] & 0xFFFF);
				DR++;
				DR = DR & 0xFFFF;
				M[AR] = DR;
				// A skip just moves PC past the next word.
				if (DR == 0)
					PC++;
				break;
		}
	}

	private void executeNonMRI() {
		int carryE, lowBit = 0;
		switch (IR) {
			case 0x7800: // CLA
				AC = 0;
				break;
			case 0X7400: // CLE
				E = 0;
				break;
			case 0X7200: // CMA
				// Flipping all 32 bits and then masking keeps AC within 16 bits.
				AC = AC^0xFFFFFFFF;
				AC = AC & 0xFFFF;
				break;
			case 0X7100: // CME
				E = 1-E;
				break;
			case 0X7080: // CIR
				// Rotate right through E: AC 0001 with E 1 gives AC 8000 and E 1.
				lowBit = AC & 1;
				AC = AC >>> 1;
				if (E == 1)
					AC = AC | 0x8000;
				AC = AC & 0xFFFF;
				E = lowBit;
				break;
			case 0X7040: // CIL
				// Rotate left through E: AC 8000 with E 0 gives AC 0000 and E 1.
				carryE = (AC & 0x8000) >>> 15;
				AC = AC << 1;
				AC = AC | E;
				AC = AC & 0xFFFF;
				E = carryE; 
				break;
			case 0X7020: // INC
				AC++;
				E  = (AC  & 0x10000) >>> 16;
				AC = AC & 0xFFFF;
				break;
			case 0X7010: // SPA
				if ((AC & 0x8000) == 0)
					PC++;
				break;
			case 0X7008: // SNA
				if ((AC & 0x8000) > 0)
					PC++;
				break;
			case 0X7004: // SZA
				if (AC == 0)
					PC++;
				break;
			case 0X7002: // SZE
				if (E == 0)
					PC++;
				break;
			case 0X7001: // HLT
				S = false;
				break;
			case 0XF800: // INP
				// "[]" means no character is waiting. Otherwise the field reads "[x]" and index 1
				// is the character.
				if (inpCharFld.getText().equals("[]")) {
					msgout.append("Execution Error: Try to read beyond end of input data.\n");
					S = false;
					return;
				}                       
				INPR = inpCharFld.getText().charAt(1);  // [x]
				FGI = false;
				getNextInputChar();
				// Keeps the high byte of AC and replaces the low byte with the input character.
				AC = AC & 0xFF00;
				AC = AC | INPR; 
				break;
			case 0XF400: // OUT
				// The previous character reaches the Output Stream, and sets FGO, before this one.
				try {
					if (outth != null)
						outth.join();
				}
				catch( InterruptedException e ) {
					System.out.println( e.toString() );
				}
				OUTR = (AC & 0xFF);
				// FGO stays false until OutputThread calls switchOnFGO.
				FGO = false;
				showNextOutputChar();
				break;
			case 0XF200: // SKI
				if (FGI)
					PC++;
				break;
			case 0XF100: // SKO
				if (FGO)
					PC++;
				break;
			case 0XF080: // ION
				IEN = true;
				break;
			case 0XF040: // IOF
				IEN = false;
				break;
		}
	}

	public void fetchDecodeExecute() {    // do one instruction and return values of its register to be shown on execute screen.
		// Interrupt cycle: PC is saved in word 0 and execution continues at 1 with interrupts off.
		// No instruction runs in this call.
		if (R) {                              // reacting to a signal from I/O device
			M[0] = PC;
			PC = 1;
			IEN = false;
			R = false;
			executePnl.append(regrString());
			memoryPnl.setText(memoryMap());
			return;
		}

		AR = PC;
		IR = M[AR]; 
		IR = IR & 0xFFFF;   // 16bits
		PC++; 
		D = IR >>> 12;      // D = IR[12-14]
		D = D & 7;
		I = (IR >>> 15 == 1);
		AR = IR & 0xFFF;

		if (I)
			AR = M[AR] & 0xFFF;

		// R is set after this fetch, so the interrupt is taken at the start of the next call, once
		// the current instruction has finished.
		R = IEN && (FGI || FGO);

		// D is 7 for both register (7xxx) and I/O (Fxxx) words. executeNonMRI tells them apart by
		// the full IR, and unlisted codes do nothing.
		if (D == 7)
			executeNonMRI();   // register-reference and I/O instructions
		else
			executeMRI();

		executePnl.append(regrString());
		memoryPnl.setText(memoryMap());
	}

	public void getNextInputChar() {
		inpCharFld.setText("[]");
		InputThread inpth = new InputThread(this, inpCharFld, inpStrFld);
		// A character already waiting is read at once; the thread only waits for typing.
		if (inpStrFld.getText().equals(""))
			inpth.start();
		else
			inpth.run();
	}

	public boolean getS() {
		return S;
	}
	
	public char hexBoolean(boolean b) {
		return (b? '1' : '0');
	}

	public void loadProg(Vector objCode) {     // resets the machine and loads the object code into memory
		AR = 0;
		DR = 0;
		AC = 0;
		IR = 0;
		TR = 0;
		E  = 0;
		D  = 0;
		I = IEN = FGI = R = S = false;
		// Output starts ready so the first OUT need not wait.
		FGO = true;

		for (int i = 0; i < 4096; i++)
			M[i] = 0;

		inpCharFld.setText("[]");
		outCharFld.setText("[]");
		outStrFld.setText("");

		Enumeration oclIns = objCode.elements();	
		PC = Integer.parseInt((String)oclIns.nextElement(),16);		
		S = (PC != 0xFFFF);            // start address FFFF means there is nothing to run
		
		while (oclIns.hasMoreElements()) {      // put mem
			ObjCode oc = (ObjCode)oclIns.nextElement();
			String mcode = oc.getCode();
			int lc = Integer.parseInt(oc.getLC(),16);	
			M[lc] = Integer.parseInt(mcode,16);
			M[lc] = M[lc] & 0xFFFF;           // 4 digits maximum!
		}

		executePnl.setText(regrString());
		memoryPnl.setText(memoryMap());
		msgout.setText("");
		getNextInputChar();          // read first input char
		outChar = "";
	}

	public String memoryMap() {          // returns non-zero part of memory for displaying
		StringBuffer mem = new StringBuffer();
		for (int i = 0; i < 4096; i++) {
			// A word holding zero is never listed, even if the program stored it.
			if (M[i] != 0) {
				mem.append(toHex(i,3)+" "+toHex(M[i])+"\n");
			}
		}
		return mem.toString();
	}

	public String regrString() {         // returns registers as an string to show on the executePanel
		return toHex(PC,3)+" "+toHex(AC)+" "+toHex(AR,3)+" "+toHex(IR)+" "+
	      	toHex(DR)+" "+E+"  "+hexBoolean(FGI)+"  "+hexBoolean(FGO)+"  "+hexBoolean(IEN)+"  "+hexBoolean(R)+"\n";
	}

	public void runProg() {  // runs until S is cleared
		// Loops on the calling thread until HLT, stop() or an input error clears S.
		while (S) {
			fetchDecodeExecute();
		}
	}

	public boolean running() {
		return S;
	}

	public void showNextOutputChar() {
		outChar = ""+ (char)OUTR;
		outCharFld.setText( "[" +  outChar  + "]" );
		outth = new OutputThread(this, outCharFld, outChar, outStrFld);
		outth.start();
	}

	public void stop() {	   // to stop execution before the program ends
		S = false;
	}

	public void switchOnFGI() {    // is called by InputThread after it sets the new input char on inpCharFld
		FGI = true;
	}

	public void switchOnFGO() {    // is called by outputThread after it outs the char.
		FGO = true;
	}

	public String toHex(int num) {
                char [] cArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
                StringBuffer strHex = new StringBuffer();
                strHex.append(cArray[(num >> 12) & 15]);
                strHex.append(cArray[(num >> 8) & 15]);
                strHex.append(cArray[(num >> 4) & 15]);
                strHex.append(cArray[(num) & 15]);
                return (strHex.toString());
        }

        public String toHex(int num, int byteCount) {           // byteCount is the number of hex digits (at most 4)
                char [] cArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
                String s = "";
                if (byteCount == 4)
                        s = s+cArray[(num >> 12) & 15];
                if (byteCount >= 3)
                        s = s+cArray[(num >> 8) & 15];
                if (byteCount >= 2)
                        s = s+cArray[(num >> 4) & 15];
                s = s+cArray[num & 15];
                return s;
        }
}
