import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.TextField;
import java.util.function.BooleanSupplier;

/** The program's panels, Compile and Computer, joined as CS317Assembler joins them. */
class Machine {
  SourcePanel  sourcePnl  = new SourcePanel();
  ObjectPanel  objectPnl  = new ObjectPanel();
  ExecutePanel executePnl = new ExecutePanel();
  MemoryPanel  memoryPnl  = new MemoryPanel();
  TextArea     msgout     = new TextArea();
  TextField    inpChar = new TextField(), outChar = new TextField(), inpStr = new TextField(), outStr = new TextField();
  MenuItem     executeItm = new MenuItem("Execute"), abortItm = new MenuItem("Abort"),
               runItm = new MenuItem("Run"), clearItm = new MenuItem("Clear");
  Compile      compile  = new Compile(sourcePnl, objectPnl, executePnl, memoryPnl, msgout, executeItm);
  Computer     pc       = new Computer(executePnl, memoryPnl, inpChar, outChar, inpStr, outStr, msgout);

  /** Tools > Compile on the given source. */
  Machine compile(String source) {
    sourcePnl.setText(source);
    compile.actionPerformed(null);
    return this;
  }

  /** Tools > Execute > Run with the given Input Stream, to the end of the run. */
  Machine run(String input) throws InterruptedException {
    inpStr.setText(input);
    pc.loadProg(objectPnl.objCode);
    RunThread run = new RunThread(pc, abortItm, runItm, clearItm);
    run.start();
    run.join(10000);
    if (run.isAlive()) throw new AssertionError("the run did not end");
    return this;
  }

  /** The last trace line: PC AC AR IR DR E FI FO IE R. */
  String[] registers() {
    String[] lines = executePnl.executeArea.getText().split("\n");
    return lines[lines.length - 1].trim().split(" +");
  }

  static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
      Thread.sleep(10);
    }
  }
}
