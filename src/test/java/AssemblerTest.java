/*
 * Drives the whole program as a user would, through its frame's menu items, and checks what the
 * frame then shows. Before each test, Assembler.main starts the program and the frame is taken
 * from the static Assembler.myAssembler; after each test, the frame is finalized and disposed on
 * the event thread. Menu items and box buttons get an ActionEvent dispatched on the event thread.
 * Any action that shows a modal box is posted with invokeLater, so that the test thread stays free
 * to find the box and press it. Private text areas are read by reflection, and the tests assert on
 * their text, the title and which menu items are enabled.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** One test a job, started as the user starts it, each menu item fired on the event thread. */
public class AssemblerTest {
  /**
   * Set only in start, after main has stored the new frame in the static field; each test gets a
   * frame of its own.
   */
  CS317Assembler frame;

  @Before
  public void start() {
    Assembler.main(new String[0]);
    frame = Assembler.myAssembler;
  }

  @After
  public void stop() throws Exception {
    // Run with invokeAndWait, so teardown has finished on the event thread before the next test's
    // start calls main again.
    EventQueue.invokeAndWait(() -> { frame.finalize(); frame.dispose(); });
  }

  static Runnable fire(MenuItem item) {
    // The check runs on the calling thread when fire is called, before anything is queued, so a
    // test fails at once on an item the user could not have chosen.
    assertTrue(item.getLabel() + " enabled", item.isEnabled());
    return () -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
  }

  static void click(MenuItem item) throws Exception {
    // Only for actions that show no modal box: invokeAndWait returns once the handler has
    // finished, and a modal box would keep the handler from finishing, so this call would block.
    EventQueue.invokeAndWait(fire(item));
  }

  /** Starts an action that shows a modal box on the event thread, and returns the box once it shows. */
  static <T extends Window> T box(Runnable action, Class<T> type) throws Exception {
    // invokeLater, because showing a modal box does not return until the box hides; the test
    // thread has to stay free to look for the box.
    EventQueue.invokeLater(action);
    // A one-element array lets the lambda store the window it finds, since a captured local must
    // be effectively final.
    Window[] box = new Window[1];
    Machine.waitFor("a " + type.getSimpleName(), () -> {
      for (Window w : Window.getWindows())
        if (type.isInstance(w) && w.isShowing()) box[0] = w;
      // If several showing windows match, the last one in getWindows order is returned.
      return box[0] != null;
    });
    return type.cast(box[0]);
  }

  /** Presses the box's first button (OK, Yes), or its second (No). */
  static void press(Container box, int button) throws Exception {
    // The button list is in depth-first component order, so 0 is the first button and 1 is the
    // second.
    Button b = find(box, Button.class).get(button);
    EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "")));
    Machine.waitFor("the box to hide", () -> !box.isShowing());
    // Once the box hides, the handler that showed it resumes and runs to its end before the event
    // thread reaches this empty task, so the caller sees the action's full effect.
    EventQueue.invokeAndWait(() -> { });   // the rest of the action that showed the box
  }

  /** Enters a file in AWT's file dialog and presses Open or Save, or with no file presses Cancel. */
  static void choose(FileDialog dialog, File file) throws Exception {
    EventQueue.invokeAndWait(() -> {
      // Picks by position among the dialog's buttons: index 0 is taken as Open or Save, and index
      // 2 as Cancel.
      Button b = find(dialog, Button.class).get(file == null ? 2 : 0);
      if (file != null) dialog.setFile(file.getPath());
      b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    });
    // Waits for the handler that showed the dialog to finish what it does with the chosen file.
    EventQueue.invokeAndWait(() -> { });
  }

  /** The components of a type inside a container, in their order. */
  static <T> List<T> find(Container c, Class<T> type) {
    List<T> found = new ArrayList<>();
    // Depth-first search: the matches inside a nested container are inserted where that container
    // stands, and a matching component is not searched any further.
    for (Component k : c.getComponents())
      if (type.isInstance(k)) found.add(type.cast(k));
      else if (k instanceof Container) found.addAll(find((Container) k, type));
    return found;
  }

  /** A private part of the frame: msgout, or the text area of sourcePnl, objectPnl, executePnl, memoryPnl. */
  TextArea area(String name) {
    try {
      // getDeclaredField, because these fields are private to CS317Assembler.
      java.lang.reflect.Field f = CS317Assembler.class.getDeclaredField(name);
      f.setAccessible(true);
      Object part = f.get(frame);
      // msgout is a TextArea itself; each panel instead holds a public field whose name has Pnl
      // replaced by Area, so sourcePnl gives sourceArea.
      return part instanceof TextArea ? (TextArea) part
          : (TextArea) part.getClass().getField(name.replace("Pnl", "Area")).get(part);
    } catch (ReflectiveOperationException e) {
      // A missing or inaccessible field fails the test, with the reflection error as its cause.
      throw new AssertionError(e);
    }
  }

  void demo() throws Exception {
    // Loads the demo program and presses OK on the message box it shows.
    press(box(fire(frame.demoItm), MessageBox.class), 0);
  }

  /** Demo, Compile and Run, to the end of the run. */
  void runDemo() throws Exception {
    demo();
    click(frame.compileItm);
    click(frame.runItm);
    // Clear is disabled for as long as a run lasts, so its being enabled again marks the end of
    // the run.
    Machine.waitFor("the run to end", () -> frame.clearItm.isEnabled());
  }

  void newProgram(String source) throws Exception {
    // Only used on a fresh frame: once there is source to lose, New asks with a YesNoBox, and
    // click would then block.
    click(frame.newItm);
    area("sourcePnl").setText(source);
    click(frame.compileItm);
  }

  @Test
  public void startsStandAlone() throws Exception {
    // main can return before the frame is showing.
    Machine.waitFor("the frame", frame::isShowing);
    assertEquals("Assembler", frame.getTitle());
    assertEquals(new Dimension(800, 550), frame.getSize());
    assertEquals("File Tools Help", frame.mb.getMenu(0).getLabel() + " " + frame.mb.getMenu(1).getLabel()
                                     + " " + frame.mb.getMenu(2).getLabel());
    String labels = "";
    // Labels are joined in depth-first order, each followed by a bar.
    for (Label l : find(frame, Label.class))
      labels += l.getText() + "|";
    assertEquals("Source Program|Object Program| PC  AC   AR   IR  DR  E  FI FO IE R|Memory|"
                 + "Output Stream  and    OUTR|INPR  and     Input Stream|", labels);
    // The source frame cannot be edited until New is chosen, as the New test shows.
    assertFalse(area("sourcePnl").isEditable());
    assertFalse(frame.compileItm.isEnabled() || frame.executeItm.isEnabled());
  }

  @Test
  public void startsAsAnAppletThatCannotTouchFiles() throws Exception {
    Assembler applet = new Assembler();
    applet.init();
    CS317Assembler app = Assembler.myAssembler;
    Machine.waitFor("the applet's frame", app::isShowing);
    click(app.newItm);
    // Three routes into file access: Open, Save As, and saveAction called directly. Each must show
    // the restriction box.
    for (Runnable action : new Runnable[] { fire(app.openItm), fire(app.saveAsItm), () -> app.saveAction("/tmp/", "x") }) {
      MessageBox box = box(action, MessageBox.class);
      assertEquals("Security Restriction! Applets can't read/write files", box.getTitle());
      press(box, 0);
    }
    click(app.exitItm);
    assertFalse(app.isDisplayable());
    applet.destroy();
    // destroy also disposes of the restriction box.
    assertFalse(app.restrictionBox.isDisplayable());
  }

  @Test
  public void newClearsAllAfterTheWarning() throws Exception {
    demo();
    click(frame.compileItm);
    // After Demo and Compile there is work to lose, so New asks first; button 1 is No.
    press(box(fire(frame.newItm), YesNoBox.class), 1);   // No keeps everything
    assertTrue(area("sourcePnl").getText().startsWith("/To add two numbers"));
    assertTrue(area("objectPnl").getText().startsWith("First-pass"));

    // Button 0 is Yes, which clears the source, object and memory frames.
    press(box(fire(frame.newItm), YesNoBox.class), 0);
    assertEquals("", area("sourcePnl").getText() + area("objectPnl").getText() + area("memoryPnl").getText());
    assertTrue(area("sourcePnl").isEditable());
    assertEquals("Assembler - []", frame.getTitle());
    assertEquals("The Source Frame is cleared for you to enter a new program.\n"
                 + "Then, you can compile that source program.", area("msgout").getText());
    assertTrue(frame.compileItm.isEnabled() && frame.saveAsItm.isEnabled() && !frame.executeItm.isEnabled());
  }

  @Test
  public void openLoadsTheFile() throws Exception {
    File file = File.createTempFile("prog", ".asm");
    Files.write(file.toPath(), "    HLT\n    END\n".getBytes());
    choose(box(fire(frame.openItm), FileDialog.class), file);
    assertEquals("    HLT\n    END\n", area("sourcePnl").getText());
    assertEquals("Assembler - [" + file.getPath() + "]", frame.getTitle());
    assertTrue(area("msgout").getText().startsWith("The source file is loaded into the Source Frame.\n"));
    assertTrue(frame.compileItm.isEnabled() && frame.saveItm.isEnabled() && frame.saveAsItm.isEnabled());

    area("sourcePnl").setText("    CLA\n");
    // The source has been edited, so Open asks first; Yes then shows the file dialog.
    press(box(fire(frame.openItm), YesNoBox.class), 0);
    // The empty action just waits for the dialog that the Open action shows after Yes.
    choose(box(() -> { }, FileDialog.class), null);
    assertEquals("User canceled the file dialog.\n", area("msgout").getText());

    // Opening the deleted file puts the exception's text at the end of msgout.
    file.delete();
    press(box(fire(frame.openItm), YesNoBox.class), 0);
    choose(box(() -> { }, FileDialog.class), file);
    assertTrue(area("msgout").getText().endsWith("java.io.FileNotFoundException: " + file.getPath()
                                                 + " (No such file or directory)"));
  }

  @Test
  public void demoLoadsTheTwoNumberProgram() throws Exception {
    MessageBox box = box(fire(frame.demoItm), MessageBox.class);
    assertEquals("A demo program is loaded. You can compile it and run it.", box.message.getText());
    press(box, 0);
    assertTrue(area("sourcePnl").getText().startsWith("/To add two numbers\n    ORG 100"));
    assertTrue(frame.compileItm.isEnabled() && !frame.executeItm.isEnabled());
  }

  @Test
  public void saveWritesTheSourceFrame() throws Exception {
    File dir = Files.createTempDirectory("save").toFile(), file = new File(dir, "prog.asm");
    Files.write(file.toPath(), "HLT\n".getBytes());
    choose(box(fire(frame.openItm), FileDialog.class), file);
    area("sourcePnl").setText("CLA\nHLT\n");
    click(frame.saveItm);
    assertEquals("CLA\nHLT\n", new String(Files.readAllBytes(file.toPath())));
    assertEquals("The source is saved to the file: " + file.getPath() + "\n", area("msgout").getText());
    // Cancelling Open keeps the current file, so Save still writes to prog.asm.
    choose(box(fire(frame.openItm), FileDialog.class), null);   // a canceled Open keeps the file
    click(frame.saveItm);
    assertEquals("The source is saved to the file: " + file.getPath() + "\n", area("msgout").getText());

    File other = new File(dir, "other.asm");
    choose(box(fire(frame.saveAsItm), FileDialog.class), other);
    assertEquals("CLA\nHLT\n", new String(Files.readAllBytes(other.toPath())));
    assertEquals("Assembler - [" + other.getPath() + "]", frame.getTitle());

    choose(box(fire(frame.saveAsItm), FileDialog.class), null);
    assertEquals("User canceled the file dialog.\nThe source file was NOT saved.\n", area("msgout").getText());

    // Called directly with a folder that does not exist; the failure goes to msgout and the title
    // keeps the last good file.
    EventQueue.invokeAndWait(() -> frame.saveAction(dir + "/missing/", "x.asm"));
    assertTrue(area("msgout").getText().startsWith("java.io.FileNotFoundException: " + dir + "/missing/x.asm"));
    assertEquals("Assembler - [" + other.getPath() + "]", frame.getTitle());
  }

  @Test
  public void exitAsksFirstWhenChangedThenEndsTheProgram() throws Exception {
    demo();
    // Closing the window asks first, because Demo changed the source; No leaves the frame open.
    press(box(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)), YesNoBox.class), 1);
    assertTrue(frame.isDisplayable());

    // Exit ends the whole process, so it runs in a child JVM through this class's main; exit code
    // 0 means Exit ended the process before main's own exit with 3.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), "AssemblerTest").inheritIO().start();
    assertTrue(p.waitFor(60, TimeUnit.SECONDS));
    assertEquals(0, p.exitValue());
  }

  /** The program, started on its own, then File > Exit; 3 if the program is still there after it. */
  public static void main(String[] args) throws Exception {
    // Starts the program as the launcher does, with the same arguments.
    Assembler.main(args);
    click(Assembler.myAssembler.exitItm);
    // Reached only if Exit returned without ending the process.
    System.exit(3);
  }

  @Test
  public void compileAssemblesTheDemo() throws Exception {
    demo();
    // Stale trace and input text, to check that Compile clears them.
    area("executePnl").setText("100 0000");
    frame.inpChar.setText("[x]");
    click(frame.compileItm);
    assertEquals("", area("executePnl").getText());
    assertEquals("[]", frame.inpChar.getText());
    // Each object line gives the source line number, the hex address and the hex word.
    assertTrue(area("objectPnl").getText().endsWith("3 100 2104\n4 101 1105\n5 102 3106\n6 103 7001\n"
                                                    + "8 104 0053\n9 105 FFE9\n10 106 0000\n"));
    assertEquals("First-pass OK.\nCompilation OK.\n", area("msgout").getText());
    assertTrue(frame.executeItm.isEnabled());
  }

  @Test
  public void runExecutesToHalt() throws Exception {
    runDemo();
    // The demo run leaves five trace lines.
    assertEquals(5, area("executePnl").getText().split("\n").length);
    assertTrue(area("memoryPnl").getText().endsWith("105 FFE9\n106 003C\n"));
    assertTrue(frame.runItm.isEnabled() && !frame.abortItm.isEnabled());
  }

  @Test
  public void inputAndOutputStreams() throws Exception {
    // Input is set before the run; INP consumes it one character at a time.
    newProgram("INP\nOUT\nINP\nOUT\nHLT\n");
    frame.inpStr.setText("hi");
    click(frame.runItm);
    // The output stream fills after the run, so the test polls for it.
    Machine.waitFor("the output", () -> frame.outStr.getText().length() == 2);
    assertEquals("hi", frame.outStr.getText());
    assertEquals("", frame.inpStr.getText());
  }

  @Test
  public void walkStepsThroughTheProgram() throws Exception {
    demo();
    click(frame.compileItm);
    click(frame.walkItm);
    // Clear stays disabled while a walk is in progress.
    assertFalse(frame.clearItm.isEnabled());
    // Each Next executes one instruction; after four of them the demo has halted.
    for (int step = 1; step <= 4; step++) {
      assertTrue(frame.myPC.running());
      click(frame.nextItm);
    }
    assertFalse(frame.myPC.running());
    assertTrue(area("memoryPnl").getText().endsWith("106 003C\n"));
    click(frame.stopItm);
    assertTrue(frame.clearItm.isEnabled());

    click(frame.walkItm);
    click(frame.nextItm);
    // One Next gives two trace lines.
    assertEquals(2, area("executePnl").getText().split("\n").length);
    // Remaining runs the rest without stopping, so the test waits for Clear as the end signal.
    click(frame.remainingItm);
    Machine.waitFor("the rest of the run", () -> frame.clearItm.isEnabled());
    assertTrue(area("memoryPnl").getText().endsWith("106 003C\n"));
    assertEquals(5, area("executePnl").getText().split("\n").length);
  }

  @Test
  public void abortStopsARunningProgram() throws Exception {
    // An endless loop, so the run can end only by Abort.
    newProgram("L, BUN L\n");
    click(frame.runItm);
    // While the loop runs, Run and Clear are both disabled.
    assertFalse(frame.runItm.isEnabled() || frame.clearItm.isEnabled());
    click(frame.abortItm);
    Machine.waitFor("the run to stop", () -> !frame.myPC.running());
    assertTrue(frame.runItm.isEnabled() && frame.clearItm.isEnabled() && !frame.abortItm.isEnabled());
  }

  @Test
  public void clearEmptiesTheExecuteAreas() throws Exception {
    runDemo();
    // Stream text set by hand, so the test can check that Clear empties it.
    frame.inpStr.setText("a");
    frame.outStr.setText("b");
    click(frame.clearItm);
    assertEquals("", area("executePnl").getText() + area("memoryPnl").getText()
                     + frame.inpStr.getText() + frame.outStr.getText());
    // Clear resets both character fields to the empty brackets.
    assertEquals("[][]", frame.inpChar.getText() + frame.outChar.getText());
  }

  @Test
  public void helpBoxesShowTheirTexts() throws Exception {
    MessageBox about = box(fire(frame.aboutItm), MessageBox.class);
    assertEquals("About", about.getTitle());
    assertFalse(about.message.getText().isEmpty());
    press(about, 0);
    // Usage opens a MessageBox2, whose text is in a TextArea.
    MessageBox2 usage = box(fire(frame.usageItm), MessageBox2.class);
    assertTrue(find(usage, TextArea.class).get(0).getText().contains("Step 5: Use Tools menu to Run"));
    press(usage, 0);
    // The language review is not modal, so click returns and the test then waits for the box to
    // show.
    click(frame.languageItm);
    Machine.waitFor("the review", () -> frame.languageBox.isShowing());
    assertTrue(find(frame.languageBox, TextArea.class).get(0).getText().startsWith(" Assembly Language for CS 317"));
    press(frame.languageBox, 0);
  }
}
