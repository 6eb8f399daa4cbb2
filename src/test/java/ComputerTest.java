/*
 * Runs compiled programs on Machine's Computer and reads the results back from the last trace line
 * (PC AC AR IR DR E FI FO IE R) and the memory panel text. Most runs go through Machine.run on a
 * RunThread. The SKI test and the walk start or step the program by hand, so that input arrives
 * during the run or each instruction runs alone. Cases cover memory-reference and register
 * instructions, INP and OUT, the interrupt cycle and the trimming of a full trace panel.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

public class ComputerTest {

  @Test
  public void memoryReferenceInstructions() throws Exception {
    // Words start at 000, so F is at 00A, S at 00F, C at 010 and V at 012.
    Machine m = new Machine().compile(
        "    LDA A\n    AND M\n    ADD B\n    STA S\n" +   // (F0F3 & 00FF) + FFFF: AC 00F2, E 1
        "    BSA F\n    ISZ C\n    ISZ C\n    HLT\n" +      // F returns by BUN F I; the second ISZ skips the HLT
        "    LDA P I\n    HLT\n" +
        "F,  HEX 0\n    BUN F I\n" +
        "A,  HEX F0F3\nM,  HEX FF\nB,  DEC -1\nS,  HEX 0\nC,  DEC -2\nP,  HEX 12\nV,  HEX 7\n").run("");
    String mem = m.memoryPnl.memoryArea.getText();
    // F holds 0005, the return address that BSA stored. C counts -2, -1, 0, and no line for 010 is
    // expected once it is zero.
    assertTrue(mem, mem.contains("00A 0005\n") && mem.contains("00F 00F2\n") && !mem.contains("010 "));
    assertEquals("[00A, 0007, 001, 7001, 0007, 1]", Arrays.asList(m.registers()).subList(0, 6).toString());
  }

  @Test
  public void registerInstructionsAndSkips() throws Exception {
    String[][] cases = {   // program, AC, E after it
      { "CLA\nCME\nCIR\n", "8000", "0" },
      { "CLA\nCMA\nCLE\nCIL\n", "FFFE", "1" },
      { "CLA\nCMA\nINC\n", "0000", "1" },
      { "CLA\nSZA\nCMA\nSPA\nINC\nSNA\nINC\n", "0001", "0" },
      { "CLA\nCME\nSZE\nINC\nSZE\nINC\n", "0001", "0" },
    };
    for (String[] c : cases) {
      // Adding HLT ends each case, so the last trace line holds the final AC and E.
      String[] r = new Machine().compile(c[0] + "HLT\n").run("").registers();
      assertEquals(c[0], c[1] + " " + c[2], r[1] + " " + r[5]);
    }
  }

  @Test
  public void inputEnteredBeforeRunIsReadByInp() throws Exception {
    Machine m = new Machine().compile("INP\nSTA X\nINP\nHLT\nX, DEC 0\n").run("ab");
    // INP reads 'a' as 0061, and STA puts it in X at address 004; the second INP leaves 'b', 0062,
    // in AC.
    assertTrue(m.memoryPnl.memoryArea.getText().contains("004 0061\n"));
    assertEquals("0062", m.registers()[1]);
    assertEquals("", m.msgout.getText());

    m.run("");
    assertEquals("Execution Error: Try to read beyond end of input data.\n", m.msgout.getText());
    // With no input, the first INP at 000 fails after PC has moved to 001.
    assertEquals("001", m.registers()[0]);
  }

  @Test
  public void skiWaitsForACharacterTypedDuringTheRun() throws Exception {
    Machine m = new Machine().compile("L, SKI\nBUN L\nINP\nHLT\n");
    // The run is started by hand, so that the input can be typed while SKI loops.
    m.pc.loadProg(m.objectPnl.objCode);
    RunThread run = new RunThread(m.pc, m.abortItm, m.runItm, m.clearItm);
    run.start();
    m.inpStr.setText("z");
    run.join(10000);
    // The run ends with 'z', 007A, in AC.
    assertEquals("007A", m.registers()[1]);
  }

  @Test
  public void outputReachesTheStreamInOrder() throws Exception {
    String hello = "LDA A\nOUT\nLDA B\nOUT\nLDA C\nOUT\nLDA C\nOUT\nLDA D\nOUT\nHLT\n" +
                   "A, HEX 48\nB, HEX 45\nC, HEX 4C\nD, HEX 4F\n";
    Machine m = new Machine().compile(hello).run("");
    // outChar keeps the last character, and FGO is 0 right after the run.
    assertEquals("[O]", m.outChar.getText());
    assertEquals("0", m.registers()[7]);                  // FGO
    // The output stream fills after the run, so the test polls for it.
    Machine.waitFor("five characters", () -> m.outStr.getText().length() == 5);
    assertEquals("HELLO", m.outStr.getText());

    Machine walk = new Machine().compile(hello);            // Walk: one Next Step at a time
    walk.pc.loadProg(walk.objectPnl.objCode);
    while (walk.pc.running())
      walk.pc.fetchDecodeExecute();
    Machine.waitFor("five characters", () -> walk.outStr.getText().length() == 5);
    assertEquals("HELLO", walk.outStr.getText());

    Machine sko = new Machine().compile(
        "LDA A\nOUT\nL, SKO\nBUN L\nLDA B\nOUT\nM, SKO\nBUN M\nHLT\nA, HEX 4F\nB, HEX 4B\n").run("");
    assertEquals("OK", sko.outStr.getText());
    // The SKO loops wait until FGO is set again, so it ends as 1.
    assertEquals("1", sko.registers()[7]);
  }

  @Test
  public void interruptCycleSavesPcInWordZero() throws Exception {
    // HEX 7001 at 001 is the HLT that ends the run. After ION, R is set at 102, so the interrupt
    // cycle stores 0102 in word 000, clears IE and R, and the run goes on at 001.
    Machine m = new Machine().compile("ORG 1\nHEX 7001\nORG 100\nION\nCLA\nHLT\n").run("");
    String trace = m.executePnl.executeArea.getText();
    assertTrue(trace, trace.endsWith("101 0000 000 F080 0000 0  0  1  1  0\n102 0000 800 7800 0000 0  0  1  1  1\n" +
        "001 0000 800 7800 0000 0  0  1  0  0\n002 0000 001 7001 0000 0  0  1  0  0\n"));
    assertTrue(m.memoryPnl.memoryArea.getText().startsWith("000 0102\n"));

    // While OUT's character is shown FGO is 0, so ION raises no interrupt before IOF.
    Machine off = new Machine().compile("ORG 100\nOUT\nION\nIOF\nHLT\n").run("");
    trace = off.executePnl.executeArea.getText();
    assertTrue(trace, trace.endsWith("102 0000 000 F080 0000 0  0  0  1  0\n" +
        "103 0000 000 F040 0000 0  0  0  0  0\n104 0000 001 7001 0000 0  0  0  0  0\n"));
    // No word at 000 is listed, since no interrupt cycle ran.
    assertFalse(off.memoryPnl.memoryArea.getText().startsWith("000 "));
  }

  @Test
  public void tracePanelKeepsTheNewerHalfWhenFull() {
    ExecutePanel p = new ExecutePanel();
    p.setText("L0\n");
    // L0 to L499 make 500 lines, and all of them are kept.
    for (int i = 1; i < 500; i++)
      p.append("L" + i + "\n");
    assertTrue(p.executeArea.getText().startsWith("L0\nL1\n"));
    p.append("L500\n");
    String text = p.executeArea.getText();
    // The 501st line trims the panel to L250 through L499, and L500 is then appended, giving 251
    // lines.
    assertTrue(text.startsWith("L250\nL251\n") && text.endsWith("L499\nL500\n"));
    assertEquals(251, text.split("\n").length);
  }
}
