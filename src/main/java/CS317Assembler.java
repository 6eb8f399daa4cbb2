/*
 * Builds the assembler's main window: four panels in a top row, a message area with register and
 * stream fields below, and File, Tools and Help menus whose items all route through one
 * actionPerformed dispatcher. Source text comes into the source panel from a file, the built-in
 * demo or typing, a separate Compile listener handles compiling, and Run or Walk hands the object
 * panel's objCode to one shared Computer. Menu items are enabled and disabled as the user moves
 * from editing to compiling to running. Applet mode refuses all file access, and a yes/no warning
 * guards changed source before New, Open, Demo and Exit.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The frame owns every panel, dialog and menu item and listens to its own menu and window events;
 * widgets are kept in fields so the action methods can enable, disable and clear them later.
 */
class CS317Assembler extends Frame
                   implements ActionListener, WindowListener
{
  private boolean isApplet;  // To distinguish between whether this program is 
                             // called and executed as a Java stand-alone app 
                             // by the java runtime, or as an applet inside a browser
  private SourcePanel  sourcePnl     ;
  private ObjectPanel  objectPnl     ;
  private ExecutePanel executePnl    ;
  private MemoryPanel  memoryPnl     ;
  private TextArea     msgout        ;
  /**
   * The four I/O fields are also passed to the Computer, so the frame and the machine share them;
   * clearAction resets all four between runs.
   */
  public  TextField    outStr        ;

  public  TextField    outChar       ;
  public  TextField    inpChar       ;
  public  TextField    inpStr        ;

  /**
   * Dialogs are made on first use and then reused, except goAhead, which the constructor creates;
   * finalize disposes whichever ones exist.
   */
  MessageBox           demoBox        ;
  MessageBox           aboutBox       ;
  MessageBox           restrictionBox ;
  MessageBox2          usageBox       ;
  YesNoBox             goAhead        ;
  MessageLanguageBox   languageBox    ;

  /**
   * Holds the last dialog from Open or Save As, so the next one or finalize can dispose it.
   */
  FileDialog fd;

  MenuBar  mb        ;
  Menu     fileMenu  ;
  Menu     toolsMenu ;
  Menu     helpMenu  ;
  Menu     executeItm;
  MenuItem newItm    ;
  MenuItem openItm   ;
  MenuItem demoItm   ;
  MenuItem saveItm   ;
  MenuItem saveAsItm ;
  MenuItem exitItm   ;
  MenuItem compileItm;
  MenuItem clearItm  ;
  MenuItem runItm    ;
  MenuItem walkItm   ;
  MenuItem abortItm  ;
  MenuItem aboutItm  ;
  MenuItem usageItm  ;
  MenuItem languageItm ;

  /**
   * Popup for a step-by-step walk, shown over the execute panel by Walk and by each Next Step
   * while the machine runs.
   */
  PopupMenu walkMenu ;
  MenuItem  nextItm  ;
  MenuItem  remainingItm;
  MenuItem  stopItm  ;

  /**
   * Directory and name of the current source file; changeTitle joins them as they are and Save
   * writes to them. They stay null until New, Open or a successful save sets them.
   */
  String dirPath;
  String fileName;
  String title;

  /**
   * The one simulated machine shared by Run, Walk, Next Step, Run Remaining and Abort.
   */
  Computer myPC;

  /**
   * Lays out the frame, creates the Computer and the menus, and registers the listeners; the frame
   * is not made visible here, so the caller must show it.
   */
  public CS317Assembler(boolean app)
  { super("Assembler");
    isApplet = app;

    // The base title is captured once, so changeTitle appends the file to it instead of to an
    // earlier suffix.
    title = getTitle() ;
    setSize(800,550) ;
    goAhead = new YesNoBox(this, "Warning", 
                           "Text in Source Frame will be lost. Want to go ahead?") ;

    this.setLayout(new BorderLayout());
    Panel row1 = new Panel();
    row1.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 2));
    sourcePnl  = new  SourcePanel();
    objectPnl  = new  ObjectPanel();
    executePnl = new ExecutePanel();
    memoryPnl  = new  MemoryPanel();
    row1.add( sourcePnl) ;
    row1.add( objectPnl) ;
    row1.add(executePnl) ;
    row1.add( memoryPnl) ;
    
    Panel row2 = new Panel();
    row2.setLayout(new FlowLayout(FlowLayout.LEFT, 20 , 2 )); // 20 pixels hgap, 2 vgap
    msgout= new TextArea(5, 67);
    msgout.setEditable(false) ;
    msgout.setBackground(Color.lightGray);
    msgout.setForeground(Color.black) ;

    Panel ioFlds = new Panel();
    ioFlds.setLayout(new BorderLayout(2,8));  // hgap 2, vgap 8

      Panel inFld = new Panel();
      inFld.setLayout(new BorderLayout(20,0));  // 20 pixels hgap, 0 vgap

        // inpChar and outChar are read-only register displays, while inpStr is the only editable
        // field, where all input is typed before a run.
        inpChar = new TextField(3);
        inpChar.setForeground(Color.blue);
        inpChar.setEditable(false);
        inpChar.setFont(new Font("Monospaced", Font.PLAIN, 12)); 

        inpStr = new TextField(12);
        inpStr.setForeground(Color.blue);
        inpStr.setEditable(true);
        inpStr.setFont(new Font("Monospaced", Font.PLAIN, 12)); 
        
        Label inprLABEL = new Label("INPR  and     Input Stream") ;
        inprLABEL.setForeground(Color.red) ;
        inFld.add(inprLABEL, BorderLayout.NORTH );
        inFld.add(inpChar, BorderLayout.WEST  );
        inFld.add(inpStr , BorderLayout.CENTER);

      Panel outFld = new Panel();
      outFld.setLayout(new BorderLayout(20,0));  // 20 pixels hgap, 0 vgap

        outChar = new TextField(3);
        outChar.setForeground(Color.magenta);
        outChar.setEditable(false);
        outChar.setFont(new Font("Monospaced", Font.PLAIN, 12)); 

        outStr = new TextField(12);
        outStr.setForeground(Color.magenta);
        outStr.setEditable(false);
        outStr.setFont(new Font("Monospaced", Font.PLAIN, 12)); 
        
        Label outrLABEL = new Label("Output Stream  and    OUTR") ;
        outrLABEL.setForeground(Color.red);
        outFld.add(outrLABEL, BorderLayout.NORTH );
        outFld.add(outStr, BorderLayout.CENTER);
        outFld.add(outChar , BorderLayout.EAST  );
    
    ioFlds.add(outFld,   BorderLayout.NORTH);
    ioFlds.add( inFld,   BorderLayout.CENTER);
    
    row2.add(msgout);
    row2.add(ioFlds);
    
    // The Computer is handed the execute and memory panels, every I/O field and the message area,
    // so it works directly on this window's widgets.
    myPC = new Computer(executePnl, memoryPnl, 
                        inpChar, outChar, inpStr, outStr, 
                        msgout);
    
    mb = new MenuBar();
      fileMenu  = new Menu("File");
      toolsMenu = new Menu("Tools");
      helpMenu  = new Menu("Help");

      newItm    = new MenuItem("New");
      openItm   = new MenuItem("Open...");
      demoItm   = new MenuItem("Demo source file");    
      saveItm   = new MenuItem("Save");
      saveAsItm = new MenuItem("Save As...");
      exitItm   = new MenuItem("Exit");

      fileMenu.add(newItm    );
      fileMenu.add(openItm   );
      fileMenu.addSeparator();
      fileMenu.add(demoItm   );
      fileMenu.addSeparator();
      fileMenu.add(saveItm   );
      fileMenu.add(saveAsItm );
      fileMenu.addSeparator();
      fileMenu.add(exitItm   );

      compileItm  = new MenuItem("Compile");
      // Execute is a submenu, so disabling executeItm turns off Run and Walk together; no method
      // of this class enables it again, but the Compile listener is handed executeItm.
      executeItm  = new Menu("Execute");
      clearItm    = new MenuItem("Clear Execute Areas");
      runItm      = new MenuItem("Run");
      walkItm     = new MenuItem("Walk (step-by-step)");
      abortItm    = new MenuItem("Abort");

      toolsMenu.add( compileItm  );
      toolsMenu.addSeparator();
      toolsMenu.add( executeItm  );
      toolsMenu.addSeparator();
      toolsMenu.add( abortItm    );
      toolsMenu.addSeparator();
      toolsMenu.add( clearItm    );

      executeItm.add( runItm      );
      executeItm.add( walkItm     );

      aboutItm    = new MenuItem("About This Program"   );
      usageItm    = new MenuItem("Usage of This Program");
      languageItm = new MenuItem("Assembly Language Review");

      helpMenu.add( aboutItm );
      helpMenu.addSeparator();
      helpMenu.add( usageItm );
      helpMenu.addSeparator();
      helpMenu.add( languageItm  );

    mb.add(fileMenu );
    mb.add(toolsMenu);
    mb.add(helpMenu );
    setMenuBar(mb);

    walkMenu = new PopupMenu();
      nextItm  = new MenuItem("Next Step"     );
      remainingItm = new MenuItem("Run Remaining" );
      stopItm  = new MenuItem("Stop"          );
    executePnl.add( walkMenu ); // for PopupMenu to work, 
                                // one of the components must be added to a container
                                // in the applet/application
    walkMenu.add( nextItm  );
    walkMenu.add( remainingItm );
    walkMenu.add( stopItm  );

    //-----------------------------------------
    //  setEnabled 
    //-----------------------------------------
    saveItm   .setEnabled(false);
    saveAsItm .setEnabled(false);
    compileItm.setEnabled(false);
    executeItm.setEnabled(false);
    abortItm  .setEnabled(false);
    clearItm  .setEnabled(false);

    //---------------------------------------------------------
    //  ActionListeners for component which use CS317Assembler's
    //  actionPerformed.
    //---------------------------------------------------------
    newItm    .addActionListener(this);
    openItm   .addActionListener(this);
    saveItm   .addActionListener(this);
    saveAsItm .addActionListener(this);
    exitItm   .addActionListener(this);
    
    // Compile has two listeners: this frame, which only clears the execute areas and I/O fields,
    // and a Compile object given the panels, the message area and executeItm.
    compileItm.addActionListener(this); 
    compileItm.addActionListener( new Compile(sourcePnl,
                                              objectPnl,
                                              executePnl,
                                              memoryPnl,
                                              msgout,  // messageArea
                                              executeItm));
    abortItm  .addActionListener(this);
    clearItm  .addActionListener(this);
    runItm    .addActionListener(this);
    walkItm   .addActionListener(this);
  
    aboutItm    .addActionListener(this);
    usageItm    .addActionListener(this);
    languageItm .addActionListener(this);

    demoItm   .addActionListener(this);

    nextItm.addActionListener(this);
    remainingItm.addActionListener(this);
    stopItm   .addActionListener(this);
      
    //----------------------------------------------------------
    //  Two panels: to NORTH and CENTER for this frame
    //----------------------------------------------------------
    add(row1, BorderLayout.NORTH );
    add(row2, BorderLayout.CENTER);

    //--------------------------------------
    //  To close the stand-alone application 
    //--------------------------------------
    addWindowListener( this );

  } // CS317Assembler

  public void abortAction()
  {
    abortItm.setEnabled(false); 

    runItm  .setEnabled(true); 
    clearItm.setEnabled(true); 

    if( myPC.running() )
        myPC.stop() ; 
      
  } // abortAction

  public void aboutAction()
  {
    if( aboutBox == null )
      aboutBox = new MessageBox(this, "About",
                            "Assembler program for CS-317 by Dr. Pat Example") ;

    aboutBox.setVisible(true);
  }

  public void actionPerformed(ActionEvent e)
  {
    // Dispatches by comparing the event source to each stored item; the chain stops at the first
    // match and ignores any other source.
    if(e.getSource() == newItm    ) newAction();
    else
    if(e.getSource() == openItm   ) openAction();
    else
    if(e.getSource() == demoItm   ) demoAction();
    else
    if(e.getSource() == saveItm   ) saveAction(dirPath, fileName);
    else
    if(e.getSource() == saveAsItm ) saveAsAction();
    else
    if(e.getSource() == exitItm   ) exitAction();
    else
    if(e.getSource() == compileItm) clearAction();
    else
    if(e.getSource() == abortItm  ) abortAction();
    else
    if(e.getSource()==clearItm   ) clearAction();
    else
    if(e.getSource()==runItm     ) runAction();
    else
    if(e.getSource()==walkItm    ) walkAction();
    else
    if(e.getSource()==aboutItm   ) aboutAction();
    else
    if(e.getSource()==usageItm   ) usageAction();
    else
    if(e.getSource()==languageItm) languageAction();
    else
    if(e.getSource()==nextItm) 
    { myPC.fetchDecodeExecute();
      // The popup is shown again only while the machine still runs, so each Next Step reopens it
      // until the program halts; then the walk is over and Clear is enabled, as Stop does.
      if( myPC.running() )
        walkMenu.show(executePnl, 20, 300);
      else
        clearItm.setEnabled(true);
    }
    else
    if(e.getSource()==remainingItm)
    {
      // Run Remaining continues the walk on a new RunThread without calling loadProg, so it
      // carries on from the current step rather than restarting.
      new RunThread(myPC, abortItm, runItm, clearItm).start();
    }
    else
    if(e.getSource()==stopItm)
    {
      // Stop ends the walk simply by not reopening the popup, and re-enables Clear as a halt at
      // Next Step does.
      clearItm.setEnabled(true); 
    }
  } // actionPerformed

  private void changeTitle()
  {
    // Example: base title Assembler, dirPath src/ and fileName add.asm give "Assembler -
    // [src/add.asm]"; after New both are empty and the title reads "Assembler - []".
    setTitle(title + " - ["+dirPath+fileName+"]");
  }

  public void clearAction()
  {
    // Only run output is reset; the source and object panels are kept so the same compiled program
    // can run again.
    executePnl.setText("");
    memoryPnl .setText("");
    // "[]" marks an empty register rather than leaving the field blank.
    inpChar   .setText("[]");
    outChar   .setText("[]");
    inpStr    .setText("");
    outStr    .setText("");
  } // clearAction

  public void demoAction()
  {
    //---------------------------------------------------------------
    // Don't allow the user to overwrite a changed/unsaved text file
    //---------------------------------------------------------------
    if( sourcePnl.getChanged() )
    { goAhead.show() ;
      // Any answer but yes returns before anything is changed.
      if( goAhead.isYes() == false ) 
        return ;
    }

    // The demo starts at address 100, loads A, adds B and stores into C, so a run should leave 83
    // + (-23) = 60 in C.
    sourcePnl.sourceArea.setText("/To add two numbers\n"+
                      "    ORG 100 /Program starts at addr 100\n"+
                      "    LDA A\n"+
                      "    ADD B\n"+
                      "    STA C /Store result\n"+
                      "    HLT\n\n"+
                      "A,  DEC 83\n"+
                      "B,  DEC -23\n"+
                      "C,  DEC 0\n"+
                      "    END\n") ;
    sourcePnl.setEditable(true);

    // Old object, execute and memory text is cleared so no output of an earlier program sits
    // beside the new source.
    objectPnl .setText("") ;
    executePnl.setText("") ;
    memoryPnl .setText("") ;

    if(demoBox == null)
       demoBox = new MessageBox(this, "Message", "A demo program is loaded. You can compile it and run it.");
    demoBox.show();

    // The demo touches neither dirPath nor fileName, so only Save As is enabled here, not Save.
    compileItm.setEnabled(true); 
    executeItm.setEnabled(false);
    abortItm  .setEnabled(false);

    saveAsItm.setEnabled(true);
  } // demoAction

  private void exitAction()
  { 
    //---------------------------------------------------------------
    // Don't allow the user to overwrite a changed/unsaved text file
    //---------------------------------------------------------------
    if( sourcePnl.getChanged() )
    { goAhead.show() ;
      if( goAhead.isYes() == false ) 
        return ;
    }

    // dispose closes only this frame; the process ends only for the stand-alone application, since
    // in a browser the applet's host owns it.
    dispose();

    if( !isApplet ) System.exit(0); 
  } // exitAction

  /**
   * Also called directly from the applet's destroy; each dialog is disposed only if it was ever
   * created.
   */
  protected void finalize()
  {
    if( demoBox       != null ) demoBox       .dispose();
    if( aboutBox      != null ) aboutBox      .dispose();
    if( usageBox      != null ) usageBox      .dispose();
    if( goAhead       != null ) goAhead       .dispose();
    if( restrictionBox != null) restrictionBox.dispose();
    if( languageBox   != null ) languageBox   .dispose();
    if( fd            != null ) fd            .dispose();
  }

  public void languageAction()
  {
	// Made on first use without this frame as owner, then reused.
	if( languageBox == null )
	  languageBox = new MessageLanguageBox();
	languageBox.setVisible(true);
  }

  private void newAction()
  {
    //---------------------------------------------------------------
    // Don't allow the user to overwrite a changed/unsaved text file
    //---------------------------------------------------------------
    if( sourcePnl.getChanged() )
    { goAhead.show() ;
      if( goAhead.isYes() == false ) 
        return ;
    }

    // Marked unchanged right after clearing, so the empty text itself never triggers the warning.
    sourcePnl.setText("");
    sourcePnl.setChanged(false);
    sourcePnl.setEditable(true);

    objectPnl .setText("");
    executePnl.setText("");
    memoryPnl .setText("");

    // Empty strings mark source that has no file yet.
    dirPath  = "";
    fileName = "";

    changeTitle();
    
    msgout.setText("The Source Frame is cleared for you to enter a new program.\n");
    msgout.append ("Then, you can compile that source program.");

    compileItm.setEnabled(true); 
    executeItm.setEnabled(false);

    saveAsItm.setEnabled(true);
  } // newAction

  public void openAction()
  {
    // Open, Save and Save As all start with this same applet check, show one shared restriction
    // box and return.
    if( isApplet )
    {
      if( restrictionBox == null )
        restrictionBox = new MessageBox(this, 
            "Security Restriction! Applets can't read/write files",
            "Use an editor and copy/paste to/from the Source Frame."); 
      restrictionBox.show();
      return;
    }

    //---------------------------------------------------------------
    // Don't allow the user to overwrite a changed/unsaved text file
    //---------------------------------------------------------------
    if( sourcePnl.getChanged() )
    { goAhead.show() ; 
      if( goAhead.isYes() == false ) 
        return ;
    }

    // The previous dialog is disposed here, and fd keeps this one until the next Open or Save As.
    if( fd != null ) fd.dispose() ;
    FileDialog dialog = fd = new FileDialog( this, "Open" ) ;
    // FileDialog is modal, so show returns only after the user picks a file or cancels.
    dialog.show(); 

    // FileDialog returns null for both directory and file when the user cancels. The fields change
    // only once the file is open, so a canceled or failed Open keeps the current file for Save.
    if( dialog.getDirectory() == null || dialog.getFile() == null )
    {
      msgout.setText("User canceled the file dialog.\n");
      return ;
    }

    File f = new File(dialog.getDirectory(), dialog.getFile());

    FileInputStream fis ;

    try
    { fis=new FileInputStream( f);
    }
    catch( FileNotFoundException fe)
    {
      // Append keeps earlier messages; the panels and file fields are still untouched at this
      // point, so the current program stays in place.
      msgout.append(fe.toString()) ;
      return ;
    }
    dirPath  = dialog.getDirectory();
    fileName = dialog.getFile();

    // Panels are cleared only once the file has opened.
    sourcePnl.setText("") ;
	sourcePnl.setEditable(true);
    objectPnl .setText("") ;
    executePnl.setText("") ;
    memoryPnl .setText("") ;

    try
    {
      // Reads one byte at a time until -1 marks end of file; each byte is cast straight to a char,
      // so byte values 0 to 255 map one-to-one onto characters with no charset decoding.
      for(int ch = fis.read(); ch != -1 ; 
          ch = fis.read())
        sourcePnl.append(String.valueOf((char)ch) ) ; 

      changeTitle();
      msgout.setText("The source file is loaded into the Source Frame.\n");
      msgout.append("You can edit or compile that source program.") ;

      // This is the only place in the class that enables Save; a successful Save As sets the file
      // fields but leaves Save's state alone.
      compileItm.setEnabled(true); 
      executeItm.setEnabled(false);
      abortItm  .setEnabled(false);

      saveItm  .setEnabled( true);
      saveAsItm.setEnabled( true);
    }
    catch( IOException e ){
      msgout.setText("Error in reading file: "+dirPath+fileName+"\n")    ; 
      msgout.append( e.toString()+"\n") ; 
      msgout.append("The Source Frame is cleared.\n");
    }
    // This runs after both a full read and a read error, so the file is closed and text loaded
    // here never counts as an unsaved change.
    try{ fis.close() ; }
    catch( IOException e ){ msgout.append( e.toString()+"\n") ; }
    sourcePnl.setChanged(false);
  } // openAction

  public void runAction()
  { 
    // During a run Abort is enabled while Run and Clear are disabled; RunThread is handed all
    // three items.
    abortItm.setEnabled( true);

    runItm   .setEnabled(false);
    clearItm .setEnabled(false);

    // Every Run hands the current objCode to myPC before starting, rather than continuing whatever
    // a previous run or walk left.
    myPC.loadProg( objectPnl.objCode );

    // The run goes on its own thread, so this handler returns and the event thread can still
    // deliver Abort.
    new RunThread( myPC, abortItm, runItm, clearItm).start();

  } // runAction

  /**
   * The parameters shadow the fields; the fields take the new name only after the text is written
   * without error, so a failed Save As keeps the old file as the Save target.
   */
  public void saveAction(String dirPath, String fileName)
  {
    if( isApplet )
    {
      if( restrictionBox == null )
        restrictionBox = new MessageBox(this, 
            "Security Restriction! Applets can't read/write files",
            "Use an editor and copy/paste to/from the Source Frame."); 
      restrictionBox.show();
      return;
    }
    
    // FileOutputStream creates the file or truncates an existing one, so old content is replaced.
    File f = new File( dirPath, fileName) ;
    FileOutputStream fos ;
    try{ fos = new FileOutputStream( f ) ; }
    catch( IOException ioe ) 
    {
      msgout.setText( ioe.toString());
      return ;
    }

    PrintWriter pr = null ;
    try
    { pr = new PrintWriter( fos ) ;

      pr.print( sourcePnl.sourceArea.getText() ) ;
      // close flushes first, so the checkError that follows also sees failures from that final
      // flush.
      pr.close() ;
      // PrintWriter keeps its write errors to itself, so a failed write is thrown here.
      if( pr.checkError() )
        throw new IOException("The text could not be written.") ;

      this.dirPath  = dirPath;
      this.fileName = fileName;
      changeTitle();
      msgout.setText("The source is saved to the file: "+this.dirPath+this.fileName+"\n");

      sourcePnl.setChanged(false) ;
    }
    catch( Exception me ) 
    {
      // Uses the parameters, not the fields, so the message names the file that failed.
      msgout.setText("Error in saving to file: "+dirPath+fileName+"\n") ;
      msgout.append(me.toString()+"\n") ;
    }
  } // saveAction()

  public void saveAsAction()
  {
    if( isApplet )
    {
      if( restrictionBox == null )
        restrictionBox = new MessageBox(this, 
            "Security Restriction! Applets can't read/write files",
            "Use an editor and copy/paste to/from the Source Frame."); 
      restrictionBox.show();
      return;
    }


    // Each Save As releases the previous dialog before making a new one, as Open does.
    if( fd != null ) fd.dispose() ;
    FileDialog dialog = fd = new FileDialog( this, "Save As", FileDialog.SAVE);
    
    // Pre-filled with the current file so Save As defaults to it; both values are null before New,
    // Open or a save has set them.
    dialog.setDirectory( dirPath);
    dialog.setFile( fileName );
    dialog.show();
 
    // As in Open, null from either getter means the user canceled.
    if( dialog.getDirectory() == null || dialog.getFile() == null )
    {
      msgout.setText("User canceled the file dialog.\nThe source file was NOT saved.\n");
      return ;
    }

    else saveAction(dialog.getDirectory(), dialog.getFile()) ;
  } // saveAsAction

  public void usageAction()
  {
      // Made on first request and reused afterwards.
      if( usageBox == null )
          usageBox = new MessageBox2(this, "Usage", 

                                 "\n Step 1: Enter a New program in the"+
                                 " Source Frame or Open a source file.\n"+

                                 "\n Step 2: In editing, use Ctrl+C to Copy,"+
                                 " Ctrl+X to Cut,"+
                                 " Ctrl+V to Paste.\n"+

                                 "\n Step 3: Use Tools menu to Compile. If necessary,"+
                                 " edit and recompile.\n"+

                                 "\n Step 4: Enter ALL input data, if any,"+
                                 " in the Input Stream.\n"+

                                 "\n Step 5: Use Tools menu to Run"+
                                 " or Walk (step-by-step) the program.\n") ;

      usageBox.setVisible(true);
  }// usageAction 

  public void walkAction()
  {
    // Walk only loads the program and executes nothing; each Next Step then runs one
    // fetchDecodeExecute cycle.
    myPC.loadProg( objectPnl.objCode );

    // The popup appears at (20, 300) relative to the execute panel.
    walkMenu.show(executePnl, 20, 300);
    // Clear stays disabled during a walk until Stop, or the halt at a Next Step, re-enables it.
    clearItm.setEnabled(false); 

  } // walkAction

  //-------------------------------------------------------------------
  //This method is required to implement WindowListener
  //-------------------------------------------------------------------
  public void windowActivated(WindowEvent e){ }
  public void windowClosed(WindowEvent e){ }
  /**
   * Closing the window goes through exitAction, so the unsaved-text warning applies too and a No
   * answer keeps the window open.
   */
  public void windowClosing(WindowEvent e)
  { 
	exitAction(); 
  }
  public void windowDeactivated(WindowEvent e){ }
  public void windowDeiconified(WindowEvent e){ }
  public void windowIconified(WindowEvent e){ }
  public void windowOpened(WindowEvent e){ }

} // class CS317Assembler
