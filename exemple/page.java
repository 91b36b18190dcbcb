// Stands in for the applet's host page: its NAME=value arguments are the page's <param> tags.
// Run against the built classes: java -cp target/classes exemple/page.java NTR=2 NTV=6 n=20
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;

@SuppressWarnings("removal")
public class page implements AppletStub
{
  /**
   * Filled only by main; getParameter gives null for any name not passed as an argument.
   */
  HashMap<String,String> param=new HashMap<String,String>();

  public String getParameter(String nom)
  {
    return(param.get(nom));
  }

  /**
   * The other AppletStub answers are fixed: never active, no base URLs, no context, and resizes
   * are ignored.
   */
  public boolean isActive()
  {
    return(false);
  }

  public URL getDocumentBase()
  {
    return(null);
  }

  public URL getCodeBase()
  {
    return(null);
  }

  public AppletContext getAppletContext()
  {
    return(null);
  }

  public void appletResize(int width, int height)
  {
  }

  public static void main(String[] arg)
  {
    page p=new page();
    for(String a : arg)
    {
      int k=a.indexOf('=');
      // k>0 skips arguments with no '=' or a leading one; the split is at the first '=', so
      // "a=b=c" maps a to "b=c", and a repeated name keeps its last value.
      if(k>0)
        p.param.put(a.substring(0,k),a.substring(k+1));
    }

    trar ltrar=new trar();
    // The stub must be set before init, so that init's parameter reads reach this map.
    ltrar.setStub(p);
    ltrar.init();
    ltrar.start();
    System.out.println(ltrar.getAppletInfo());

    Frame f=new Frame("trar");
    f.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        ltrar.stop();
        ltrar.destroy();
        System.exit(0);
      }
    });

    f.add(ltrar);
    f.setSize(400,400);
    f.setVisible(true);
  }
}
