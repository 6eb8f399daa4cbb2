/*
 * Builds a top-level window that shows a fixed reference text on the assembly language and its
 * instruction groups, with an OK button that hides it. The constructor first lays out a large text
 * area and a button panel, sizes the frame with pack(), and only then clears the area and appends
 * the reference text. The window listens to its own button, and nothing here makes it visible, so
 * the caller must show it.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Class MessageLanguageBox
// Extends the class Frame to provide a multi-line message
// window that consists of a display message and an "OK" button.

class MessageLanguageBox extends Frame implements ActionListener {

  public MessageLanguageBox() {

    // Frame uses BorderLayout by default, which the CENTER and SOUTH constraints below rely on.
    super("Assembly Language Review");
    // The 30 rows and 80 columns set the preferred size that pack() uses; text longer than this
    // scrolls rather than growing the window.
    TextArea pane1 = new TextArea(30,80);
    this.add(pane1, BorderLayout.CENTER);

    // The button sits in its own Panel so that panel's FlowLayout keeps it at natural size instead
    // of stretching it across the SOUTH region.
    Container pane2 = new Panel();
    Button OKButton = new Button(" OK ");
    pane2.add(OKButton);
    // The window is its own listener, so a click goes to actionPerformed below.
    OKButton.addActionListener(this);
    this.add(pane2, BorderLayout.SOUTH);

    // Packing happens before any text is set, so the frame size comes from the 30 by 80 grid, not
    // from the length of the reference text.
    pack();

    String text = "";

	// Clear the text area
	pane1.setText(text);

	// The whole reference is one concatenated literal; tabs and leading spaces line up columns
	// only as far as the area's default font and tab stops allow, since no font is set here,
	// unlike the Monospaced panels.
	text = " Assembly Language for CS 317\n\n" +
	" There are three groups of instructions:\n" +
	"\tMemory Reference Instructions\n" +
	"\tNon memory Reference Instructions\n" +
	"\tPseudo Instructions (i.e., Assembler directive instructions)\n"+
	"\n"+
	" Memory Reference Instructions (MRI)\n\n" +
	"\n Direct Addressing:"+ "\topcode operand\t" +
	"e.g., ADD num\n"+
	"\tMemory word at location 'num' is added to accumulator AC. I.e., AC = AC + M[num];\n"+
	"\tHere, effective address of the operand is 'num'\n\n Indirect"+
	" Addressing: opcode operand I\te.g., ADD num I\n"+
	"\tMemory word of memory word at location 'num' is added to AC."+
	" I.e., AC = AC + M[M[num]]\n"+
	"\tHere, effective address of the operand is M[num].\n\n\n"+
	" MRI Instructions: "+
	"(In the following, 'eee' denotes effective address.)\n\n"+
	" AND xxx\t\tAND xxx I\n"+
	" Logical AND of effective memory word to AC.\n "+
	"I.e., AC = AC and M[eee];\n\n" +
	" ADD xxx\t\tADD xxx I\n "+
	"Add effective memory word to AC.\n "+
	"I.e., AC = AC + M[eee];\n\n" +
	" LDA xxx\t\tLDA xxx I\n "+
	"Load effective memory word to AC.\n "+
	"I.e., AC = M[eee];\n\n" +
	" STA xxx\t\tSTA xxx I\n "+
	"Store content of AC to effective memory word.\n "+
	"I.e., M[eee] = AC;\n\n" +
	" BUN xxx\t\tBUN xxx I\n "+
	"Branch, unconditionally, to effective address.\n "+
	"I.e., PC = eee;\n\n" +
	" BSA xxx\t\tBSA xxx I\n "+
	"Address of next instruction (i.e., PC) is stored in effective "+
	"memory word.\n "+
	"Then, execute the instruction following the effective address.\n "+
	"I.e., M[eee] = PC; PC = eee + 1;\n "+
	"Note:\tBSA is useful to save the return address and to branch "+
	"to a procedure.\n\n" +
	" ISZ xxx\t\tISZ xxx I\n "+
	"Increment memory word. If incremented value is 0, "+
	"increment PC (i.e., skip next instr).\n "+
	"I.e., M[eee] = M[eee] + 1; "+
	"if (M[eee] == 0) PC = PC + 1;\n "+
	"Note:\tISZ is used to count iterative loops.\n\n"+
	"\n Non Memory Reference Instructions\n "+
	"These instructions do not have the operand part or the"+
	" addressing mode.\n\n"+
	" CLA\tClear AC\n\n"+
	" CLE\tClear E, the extended bit of AC\n\n"+
	" CMA\tComplement AC\n\n"+
	" CME\tComplement E\n\n"+
	" CIR\tCircular shift to the Right on AC and E\n\n"+
	" CIL\tCircular shift to the Left on AC and E\n\n"+
	" INC\tIncrement AC\n\n"+
	" SPA\tSkip next instruction, if AC is Positive,"+" i.e., if (AC > 0) PC = PC + 1;\n\n"+
	" SNA\tSkip next instruction, if AC is Negative,"+" i.e., if (AC < 0) PC = PC + 1;\n\n"+
	" SZA\tSkip next instruction, if AC is Zero,"+" i.e., if (AC == 0) PC = PC + 1;\n\t"+
	"(Note: SPA, SNA, and SZA are used in conditional branching.)\n\n"+
	" SZE\tSkip next instruction, if E is Zero,"+" i.e., if (E == 0) PC = PC + 1;\n\n"+
	" HLT\tHalt the execution\n\n"+
	" INP\tInput a character from INPR to low-order bits of AC\n\n"+
	" OUT\tOutput a character from low-order bits of AC to OUTR\n\n"+
	" SKI\tSkip on Input flag (It is not used in this assembler.)\n\n"+
	" SKO\tSkip on Output flag (It is not used in this assembler.)\n\n"+
	" ION\tInterrupt On (It is not used in this assembler.)\n\n"+
	" IOF\tInterrupt Off (It is not used in this assembler.)\n\n"+
	"\n Pseudo Instructions\n\n"+
	" ORG hhh\t\tInstruction listed in the following"+
	" line wll be placed at address 'hhh' (Hex)\n\n"+
	" DEC n\tDecimal number 'n' will be placed in the memory word\n\n"+
	" HEX n\tHexadecimal number 'n' will be placed in the memory word\n\n"+
	" END\tDenotes the end of assembly language source program\n\n (Refer to Sections 5.3, 5.5, 5.6, 5.7, 6.3 of Computer System Architecture"+
	" (3e)\n  by M. Morris Mano, for details.)\n\n";

    // Display this part in the end of text
    //  if does not want to scroll, the TextArea width and height must be able
    //  to accomodate displays of all text
    pane1.append(text);

  }
   /**
    * Any OK click only hides the frame without disposing it, so the same instance keeps its text
    * and can be shown again.
    */
   public void actionPerformed(ActionEvent e) {
    setVisible(false);
   }
}
