import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Two-pass assembler for the basic computer. Pass one gives each label and instruction line a
 * 3-digit hex address. Pass two turns each line into a 4-digit hex word. objectPnl.objCode ends up
 * holding the start address string first, then one ObjCode per non-empty line.
 */
public class Compile implements ActionListener {
	private SourcePanel sourcePnl;
	private ObjectPanel objectPnl;
	private ExecutePanel executePnl;
	private MemoryPanel memoryPnl;
	private MenuItem executeItm;
	private TextArea msgout;
	private Hashtable labelTbl, mriTable, nonmriTable;
	private Vector midLines;
	boolean compileOK;

	public Compile(SourcePanel sObj, ObjectPanel oObj, ExecutePanel xObj, MemoryPanel mObj, TextArea msgarea, MenuItem executeItem) {
		sourcePnl  = sObj;
		objectPnl  = oObj;
		executePnl = xObj;
		memoryPnl  = mObj;
		msgout     = msgarea;
		executeItm = executeItem;

		labelTbl  = new Hashtable();         // label - address (hex) table
		midLines   = new Vector();            // contains mid codes of all program lines
		objectPnl.objCode  = new Vector();   // contains obj codes of all program lines

		mriTable = new Hashtable();          // key is opcode and val is its code (hex);
		mriTable.put("AND",  "0");
		mriTable.put("ADD",  "1");
		mriTable.put("LDA",  "2");
		mriTable.put("STA",  "3");
		mriTable.put("BUN",  "4");
		mriTable.put("BSA",  "5");
		mriTable.put("ISZ",  "6");

		// Indirect forms set the top bit of the opcode digit, so each is the direct code plus 8,
		// e.g. LDA 2 becomes LDAI A.
		mriTable.put("ANDI", "8");
		mriTable.put("ADDI", "9");
		mriTable.put("LDAI", "A");
		mriTable.put("STAI", "B");
		mriTable.put("BUNI", "C");
		mriTable.put("BSAI", "D");
		mriTable.put("ISZI", "E");

		nonmriTable = new Hashtable();       // key is op-code and val is its full instruction code (hex)
		// Register-reference words start with 7 and I/O words with F, each setting a single bit in
		// the low 12 bits. Computer matches them by the whole word.
		nonmriTable.put("CLA", "7800");
		nonmriTable.put("CLE", "7400");
		nonmriTable.put("CMA", "7200");
		nonmriTable.put("CME", "7100");
		nonmriTable.put("CIR", "7080");
		nonmriTable.put("CIL", "7040");
		nonmriTable.put("INC", "7020");
		nonmriTable.put("SPA", "7010");
		nonmriTable.put("SNA", "7008");
		nonmriTable.put("SZA", "7004");
		nonmriTable.put("SZE", "7002");
		nonmriTable.put("HLT", "7001");

		nonmriTable.put("INP", "F800");
		nonmriTable.put("OUT", "F400");		
		nonmriTable.put("SKI", "F200");
		nonmriTable.put("SKO", "F100");
		nonmriTable.put("ION", "F080");
		nonmriTable.put("IOF", "F040");
	}

	public void actionPerformed(ActionEvent act) {
		compileOK = true;

		labelTbl.clear();
		midLines.removeAllElements();
		objectPnl.objCode.removeAllElements();

		objectPnl.setText("");
		executePnl.setText("");
		memoryPnl.setText("");
		msgout.setText("");
		executeItm.setEnabled(false);

		// Upper-casing makes mnemonics and labels case-insensitive.
		String buffer = sourcePnl.getText().toUpperCase() + "\n"; // so the last line surely ends with a newline
		if (buffer.equals("\n")) {
			msgout.append("Error: No program to compile. Enter a source program in the Source Frame, first.\n");
			objectPnl.objCode.insertElementAt("FFFF", 0);
		        return;
		}

		firstPass(buffer);          // fills labelTbl and midLines

		objectPnl.append("First-pass\n==========\nLbl  Addr\n---  ----\n");   // shows all labels and their address
		Enumeration lbls = labelTbl.keys();
		while (lbls.hasMoreElements()) {
			String key = (String)lbls.nextElement(),
			value = (String)labelTbl.get(key);
			objectPnl.append(key+"   "+value+"\n");
		}

		/*
		 *  At this moment, labels and their addresses are calculated and
		 *  locations as well (as the output of first-pass). Now, we must
		 *  generate the object code for each line of source code. This is
		 *  what second-pass does.
		 */
		objectPnl.objCode = secondPass(midLines);

		objectPnl.objectArea.append("\nSecond-pass\n===========\n");
		// secondPass always puts a start address first, so this element exists even when nothing
		// compiled.
		Enumeration objs = objectPnl.objCode.elements();
		objs.nextElement();     // first element is the start address
		while (objs.hasMoreElements()) {
			ObjCode oc = (ObjCode)objs.nextElement();
			objectPnl.objectArea.append(oc.getLineNumber()+" "+oc.getLC()+" "+oc.getCode()+"\n");
		}
	}

	/**
	 * Reads lines until END or the end of the text. Empty lines still get an empty MidCode so line
	 * numbers in pass two stay in step with the source.
	 */
	private void firstPass(String buffer) {
		// Delimiters come back as tokens, so a lone "\n" token marks an empty line. A "\r\n" line end
		// becomes one "\n" first, so it is one delimiter.
		StringTokenizer token = new StringTokenizer(buffer.replace("\r\n","\n"),"\n\r",true);   // read the buffer line by line
		int address = 0, lineNo = 0;
		boolean endCame = false;

		while (token.hasMoreTokens() && !endCame) {                          // each iteration gets only one 'full' line
			String nextLine = token.nextToken();
			++lineNo;

                        if (nextLine.equals("\n")) {                             // empty line: skip it!
                                MidCode mc = new MidCode(lineNo, "");
                                midLines.addElement(mc);
                                continue;
                        }

			token.nextToken();                   // skip the delimiter that ends this line

			nextLine = removeJunks(nextLine);  // remove comments after a slash, spaces around commas, and extra spaces
			String midCode = "";                 // empty line after removeJunks

			StringTokenizer words = new StringTokenizer(nextLine, " ");
			if (words.hasMoreTokens()) {
				String operator = words.nextToken();

				if (operator.endsWith(",")) {        // it's a label, signature of a LABEL is that it ends in a comma
					String locationLabel = operator.substring(0, operator.length()-1);
					// The label gets the address of the instruction on its own line, and that line
					// also takes a word, so address still advances.
					String adrHexa = toHex(address,3);

					if (labelTbl.containsKey(locationLabel)) {
						msgout.append("Error at line "+lineNo+": The label "+locationLabel+" is already defined.\n");
						compileOK = false;
					} else
						labelTbl.put(locationLabel,adrHexa);

					// Relies on removeJunks leaving exactly one space after the label's comma. A label
					// alone on its line has no instruction to take its address.
					if (!words.hasMoreTokens()) {
						msgout.append("Error at line "+lineNo+": The label "+locationLabel+" has no instruction.\n");
						compileOK = false;
					} else {
						String restofTheLine = nextLine.substring((nextLine.indexOf(',')+2), nextLine.length());
						midCode = adrHexa +" "+ restofTheLine;
						++address;
					}
				} else if (operator.equals("ORG")) {
					if (!words.hasMoreTokens()) {
						msgout.append("Error at line "+lineNo+": ORG must be followed by a Hex number.\n");
						compileOK = false;
					} else {
						operator = words.nextToken();

						try {
	        	            			int organized = Integer.parseInt(operator,16);
                        				// An ORG below the current address is ignored with a
                        				// warning and counting carries on. Otherwise the counter
                        				// moves, e.g. ORG 100 puts the next instruction at 100.
                        				if (organized < address) {
                					msgout.append("Warning at line "+lineNo+": Address on ORG is less than current address. Instruction omitted,"+
				                                      "because earlier instructions may be overwritten.\n");
						} else
							address = organized;
					} catch ( NumberFormatException e ) {
                                	    msgout.append("Error at line "+lineNo+": "+e.toString()+"\n");
                                        compileOK = false;
					}
				}
				} else if (operator.equals("END")) {
					// Lines after END are never read and get no MidCode.
					endCame = true;
				} else {		                       // it's an mri or non-mri instruction
					// Mid code is "LLL rest", e.g. "010 LDA X" for an instruction at 0x10. Pass
					// two splits on single spaces, which removeJunks ensures.
					midCode = toHex(address,3) +" "+ nextLine;
					++address;
				}
			}

			MidCode mcode = new MidCode(lineNo, midCode);
			midLines.addElement(mcode);
		}
		if (compileOK)
			msgout.append("First-pass OK.\n");
		else
			msgout.append("First-pass failed.\n");
	}

	/**
	 * Drops everything from the first slash, joins a comma to the word before it and puts one
	 * space after it, then collapses spaces and tabs. Example: "A ,LDA  X / c" becomes "A, LDA X".
	 */
	private String removeJunks(String line) {
		if (line.equals(""))
			return "";

		String newLine = line;

                // remove comments
                int commentStart = line.indexOf('/');   
                if (commentStart >= 0)
                    newLine = line.substring(0,commentStart);

		// remove chars around a comma and the comma
			// LDA OPR ,I         LDA OPR, I      LDA OPR      ,      I      LDA OPR 
		int commaIndex = newLine.indexOf(',');
		if (commaIndex > 0) {	                   // OPR,I but not ,I!
			newLine = newLine.substring(0,commaIndex+1)+" "+newLine.substring(commaIndex+1,newLine.length());
			// Removes each space before the comma, moving the comma one place left per pass.
			while (newLine.charAt(commaIndex-1) == ' ') {
				newLine = newLine.substring(0,commaIndex-1)+newLine.substring(commaIndex,newLine.length());
				--commaIndex;
			}
		}

                if (newLine.equals(""))
                    return "";

                StringTokenizer token = new StringTokenizer(newLine," \t");
                StringBuffer singleSpacedString = new StringBuffer();
                int count = token.countTokens();

                if (count == 0)
                    return "";
                if (count >= 1)
                    singleSpacedString.append(token.nextToken());

                while (token.hasMoreTokens()) {
                        singleSpacedString.append(" ");
                        singleSpacedString.append(token.nextToken());
                }
		return singleSpacedString.toString();
	}

	/**
	 * Each mid code yields one ObjCode at its location. The first instruction's location becomes
	 * the entry point at index 0; HEX and DEC data words never set it.
	 */
	private Vector secondPass(Vector midLines) {              // object code of each line of program is made here

		Vector lines = new Vector();                      // start address followed by ObjCode of each line, returned
		Enumeration lnEnum = midLines.elements();	  // to be shown on the Object Frame
		String newCode, midCode, operator;                // temp vars
		boolean atLeastOneInstruction = false;            // if no instructions found, set compileOK = false

		while (lnEnum.hasMoreElements()) {
			MidCode mc = (MidCode)lnEnum.nextElement();
			int lineNumber = mc.getLineNumber();
			midCode = mc.getCode();

			if (midCode.equals("")) // empty line, skip it
				continue;

		        StringTokenizer token = new StringTokenizer(midCode," ");
			String locationCounter = token.nextToken();
			operator = token.nextToken();
			String nmritIns = (String)nonmriTable.get(operator);

			if (nmritIns != null) {
				newCode = nmritIns;
				if (!atLeastOneInstruction) {
					atLeastOneInstruction = true;
					// Index 0 goes ahead of any ObjCodes already added for earlier data lines.
					lines.insertElementAt(locationCounter, 0);  // entry point
				}
			} else {
				String operand;
				if (token.hasMoreTokens())
					operand = token.nextToken();
				else
					operand = "";

				int radix = 0;
                                if (operator.equals("HEX"))
                                        radix = 16;
                                else if (operator.equals("DEC"))
                                        radix = 10;
			       
				if (operator.equals("HEX") || operator.equals("DEC")) {
					int val = 0;
					try {
						val = Integer.parseInt(operand,radix);
					} catch ( NumberFormatException e ) {
                                        	msgout.append("Error at line "+lineNumber+": "+e.toString()+"\n");
                                        	compileOK = false;
					} 	
					// Only the low 16 bits are kept, so DEC -1 gives FFFF and HEX 12345 gives
					// 2345. A number that fails to parse yields 0000.
					newCode = toHex(val);	
				} else {
					// A third word is appended to the mnemonic, so "LDA X I" is looked up as LDAI.
					if (token.hasMoreTokens())                              // i ('I') indirect bit
						operator = operator+token.nextToken();

					Object obj_opcode = mriTable.get(operator);
					Object obj_adr = labelTbl.get(operand);

					String opcode, adrHex;
					// Placeholders keep the word printable. compileOK is already false, so Execute
					// stays disabled.
					if (obj_opcode == null) {
						compileOK = false;
						msgout.append("Error at line "+lineNumber+": Invalid op-code "+operator+"\n");
						opcode = "#";
					} else
						opcode = obj_opcode.toString();

					if (obj_adr == null) {
						compileOK = false;
						msgout.append("Error at line "+lineNumber+": Undeclared label "+operand+"\n");
						adrHex = "***";
					} else
						adrHex = obj_adr.toString();

					// One opcode digit plus the 3-digit label address, e.g. LDAI with the label at
					// 010 gives A010.
					newCode = opcode + adrHex;

					if (!atLeastOneInstruction) {
						atLeastOneInstruction = true;
						lines.insertElementAt(locationCounter, 0);  // entry point
					}
				}
			}
			ObjCode oc = new ObjCode(lineNumber, locationCounter, newCode);
			lines.addElement(oc);
		}
		if (!atLeastOneInstruction) {
			compileOK = false;
			msgout.append("Error: No executable instruction in the program.\n");
			// FFFF as start address tells Computer.loadProg there is nothing to run.
			lines.insertElementAt("FFFF", 0);
		}
		if (compileOK) {
			msgout.append("Compilation OK.\n");
			executeItm.setEnabled(true);
		} else {
			msgout.append("Compilation failed.\n");
		}
		return lines;
	}

	private String toHex(int value) {
                char [] cArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
		return ""+cArray[(value >> 12) & 15] + cArray[(value >> 8) & 15] + cArray[(value >> 4) & 15] + cArray[value & 15];
	}

	/**
	 * Only the low 4*byteCount bits are shown, e.g. toHex(0x1234, 3) gives "234".
	 */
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
