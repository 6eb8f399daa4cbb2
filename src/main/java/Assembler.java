import java.applet.Applet;

/** <I>Assembler</I> is the driver class for building the executable applet. It
 *  creates an instance of <CODE>CS317Assembler</CODE> and calls its <I>show()</I> method.
 */
public class Assembler extends Applet
{
  /**
   * Static, so main (which has no applet instance) and init share one field that destroy reads.
   */
  static CS317Assembler myAssembler;

  public void destroy() 
  { 
    // Disposes the dialog boxes when the browser unloads the applet.
    myAssembler.finalize(); 
  }

  public void init()
  { // Called when run as an applet
    myAssembler = new CS317Assembler(true);  // isApplet = true
    myAssembler.show();
  }

  public static void main(String args[])
  { // Called when run as a stand-alone application
    myAssembler = new CS317Assembler(false);  // isApplet = false
    myAssembler.show();
  }
} // class Assembler
