/*
 * Compiles sources through Machine's Compile, without a frame, and checks the two-pass object
 * listing, the first object word, the messages and whether Execute is enabled. The cases cover
 * labels, ORG, HEX and DEC, CRLF input, spaces around a label's comma, each kind of compile error,
 * empty input and input without a final newline.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class CompileTest {

  @Test
  public void twoPassesGiveLabelsAndOneWordALine() {
    // ORG 10 is hex, so the six words take addresses 010 to 015. The label table lists the
    // lowercase x as X at 014, and the line after END is not compiled.
    Machine m = new Machine().compile(
        "    ORG 10  / start\n" +
        "    LDA X I\n" +
        "    ADD Y\n" +
        "    CMA\n" +
        "    SKO\n" +
        "x,  HEX 1F\n" +
        "Y,  DEC -2\n" +
        "    END\n" +
        "    this line is never read\n");
    String obj = m.objectPnl.objectArea.getText();
    assertTrue(obj, obj.contains("X   014\n") && obj.contains("Y   015\n"));
    assertTrue(obj, obj.endsWith("Second-pass\n===========\n" +
        "2 010 A014\n3 011 1015\n4 012 7200\n5 013 F100\n6 014 001F\n7 015 FFFE\n"));
    // The first object entry is the start address, 010.
    assertEquals("010", m.objectPnl.objCode.get(0));
    assertEquals("First-pass OK.\nCompilation OK.\n", m.msgout.getText());
    assertTrue(m.executeItm.isEnabled());

    Machine crlf = new Machine().compile("LDA X\r\n\r\nHLT\r\nX, HEX 5\r\n");
    assertTrue(crlf.objectPnl.objectArea.getText().endsWith("1 000 2002\n3 001 7001\n4 002 0005\n"));
  }

  @Test
  public void spacesAroundALabelsCommaAreDropped() throws Exception {
    for (String label : new String[] { "A ,LDA X / c", "A, LDA X", "A,LDA X", "A  ,  LDA X" }) {
      Machine m = new Machine().compile(label + "\n   HLT\nX, HEX 5\n   END\n");
      String obj = m.objectPnl.objectArea.getText();
      assertTrue(label + ": " + obj, obj.contains("A   000\n") && obj.contains("X   002\n")
          && obj.endsWith("1 000 2002\n2 001 7001\n3 002 0005\n"));
      assertTrue(m.msgout.getText(), m.msgout.getText().endsWith("Compilation OK.\n"));
      // Running loads X into AC, so AC ends as 0005.
      assertEquals("0005", m.run("").registers()[1]);
    }
  }

  @Test
  public void errorsFailTheCompilation() {
    // Each case pairs a source with part of the message it must produce.
    String[][] cases = {
      { "A, HLT\nA, HEX 1\n", "Error at line 2: The label A is already defined." },
      { "A, / no instruction\nHLT\n", "Error at line 1: The label A has no instruction." },
      { "ORG\nHLT\n", "Error at line 1: ORG must be followed by a Hex number." },
      { "ORG 1G\nHLT\n", "Error at line 1: java.lang.NumberFormatException: For input string: \"1G\"" },
      { "HLT\nHEX XY\n", "Error at line 2: java.lang.NumberFormatException: For input string: \"XY\"" },
      { "LDB X\nX, HEX 1\n", "Error at line 1: Invalid op-code LDB" },
      { "LDA Z\n", "Error at line 1: Undeclared label Z" },
      { "X, HEX 1\nDEC 2\n", "Error: No executable instruction in the program." },
    };
    for (String[] c : cases) {
      Machine m = new Machine().compile(c[0]);
      String msg = m.msgout.getText();
      assertTrue(msg, msg.contains(c[1]) && msg.endsWith("Compilation failed.\n"));
      assertFalse(c[0], m.executeItm.isEnabled());
    }

    Machine empty = new Machine().compile("");
    assertEquals("Error: No program to compile. Enter a source program in the Source Frame, first.\n",
                 empty.msgout.getText());
    // For empty source, objCode still holds one FFFF entry and the listing stays empty.
    assertEquals("[FFFF]", empty.objectPnl.objCode.toString());
    assertEquals("", empty.objectPnl.objectArea.getText());
    assertFalse(empty.executeItm.isEnabled());

    Machine noNewline = new Machine().compile("HLT");
    assertTrue(noNewline.msgout.getText().endsWith("Compilation OK.\n"));
  }
}
