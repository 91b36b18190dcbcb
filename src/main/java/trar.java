import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Random;

public class trar extends Applet
{
  static final long serialVersionUID = 180219L;
  controles C;
  dessin D;
  
  /**
   * Reads an integer applet parameter and keeps val when the parameter is absent or not a number.
   * The NullPointerException catch also covers a lookup made without an applet context, as when
   * main starts the applet.
   */
  private int gparmi(String nom, int val)
  {
    try
    {
      val=Integer.parseInt(getParameter(nom));
    }
    catch(NumberFormatException e)
    {
    }
    catch(NullPointerException e)
    {
    }
      
    return(val);
  }
  
  public void init()
  {
    setLayout(new BorderLayout());
    
    // With the defaults, 5 red and 3 green balls, each draw comes out red with probability 5/8 =
    // 0.625.
    int ntr=gparmi("NTR",5);
      
    int ntv=gparmi("NTV",3);
      
    int n=gparmi("n",1);
    
    D=new dessin(ntr,ntv,n);
      
    C=new controles(D);
      
    add(C,BorderLayout.NORTH);
    add(D,BorderLayout.CENTER);
  }
    
  /**
   * Takes out the two components that init added.
   */
  public void destroy()
  {
    remove(D);
    remove(C);
  }
  
  public String getAppletInfo()
  {
    return "trar par m. Dupont";
  }


  /**
   * Canvas that performs n random draws from the urn and paints the result into an off-screen
   * image. It rebuilds that picture only when retrace is set.
   */
  protected class dessin extends Canvas
  {
    static final long serialVersionUID = 180219L;
    Image img;
    Graphics g;
    /**
     * r and v count the red and green results of the current series, so r+v equals n after a full
     * redraw.
     */
    int NTR, NTV, n, v, r;
    boolean retrace, modeplus;
    double p;
    int L, H;
    Random rnd;
    
    public dessin(int ntr, int ntv, int n)
    {
      super();
      
      NTR=ntr;
      NTV=ntv;
      // If ntr and ntv are both 0, p is NaN, the test in alea is always false, and every draw
      // counts as green.
      p=(double)ntr/(ntr+ntv);
      this.n=n;
      rnd=new Random();
    }
      
    /**
     * Scatters N 3-pixel squares uniformly with x from 110 to L-110 and y from 60 to H-130, which
     * keeps them inside the outline drawn in paint. The squares show the urn's contents, not the
     * draw results.
     */
    private void affiche(Graphics g, int N)
    {
      for(int k=0;k<N;++k)
        g.fillRect((int)(rnd.nextDouble()*(L-220))+110,(int)(rnd.nextDouble()*(H-190))+60,3,3);
    }
  
    /**
     * One draw: a uniform value at most p counts as red, otherwise green.
     */
    private void alea()
    {
      if(rnd.nextDouble()<=p)
        ++r;
      else
        ++v;
    }
  
    /**
     * Skips AWT's default background clear, since paint covers the whole canvas with the image
     * anyway.
     */
    public void update(Graphics g)
    {
      paint(g);
    }
      
    public void paint(Graphics ge)
    {
      // The image is rebuilt on the first paint or after a resize. L and H end up two less than
      // the canvas size (400 gives 398), hence the +2 in this test.
      if(img==null || L+2!=getSize().width || H+2!=getSize().height)
      {
        L=getSize().width;
        H=getSize().height;
        img=createImage(L,H);
        g=img.getGraphics();
        g.setColor(Color.black);
        // The border sits at size-1. After the second decrement, fillRect(1,1,L,H) covers exactly
        // the inside.
        g.drawRect(0,0,--L,--H);
        --L;
        --H;
        retrace=true;
      }
    
      // Without a new draw the back buffer keeps the dots and counts; a plain repaint only copies it.
      g.setColor(Color.white);
      if(retrace)
        g.fillRect(1,1,L,H);
  
      g.setColor(Color.blue);
      // The outline is the urn: walls 100 pixels in from the sides and a 40-pixel-wide neck
      // centred at the bottom.
      g.drawLine(L/2-20,H-100,L/2-20,H-120);
      g.drawLine(L/2-20,H-120,100,H-120);
      g.drawLine(100,H-120,100,50);
      g.drawLine(100,50,L-100,50);
      g.drawLine(L-100,50,L-100,H-120);
      g.drawLine(L-100,H-120,L/2+20,H-120);
      g.drawLine(L/2+20,H-120,L/2+20,H-100);
      
      if(retrace)
      {
        // The "+" button adds the missing draws to the current counts instead of redoing all n;
        // clicks made before this repaint each add one.
        if(modeplus)
        {
          modeplus=false;
          while(r+v<n)
            alea();
        }
        else
        {
          r=0;
          v=0;
          for(int k=0;k<n;++k)
            alea();
        }
        g.setColor(Color.red);
        affiche(g,NTR);
        g.drawString(Integer.toString(r)+" boule(s) rouge(s)",20,H-20);
        
        g.setColor(Color.green);
        affiche(g,NTV);
        g.drawString(Integer.toString(v)+" boule(s) verte(s)",L/2,H-20);
        retrace=false;
      }

      ge.drawImage(img,0,0,this);
    }
  }
  
  /**
   * Panel of three fields and two buttons that writes straight into the shared dessin's fields and
   * then asks it to repaint.
   */
  protected class controles extends Panel implements ActionListener
  {
    static final long serialVersionUID = 180219L;
    dessin D;
    TextField tNTR, tNTV, tn;
    Button ok;
    Button plus;
  
    private TextField ajouttf(Font f, String nom, int val)
    {
      Label label;
      add(label=new Label(nom));
      label.setBackground(Color.lightGray);
      label.setFont(f);
      TextField tf;
      add(tf=new TextField(Integer.toString(val),5));
      tf.setFont(f);
      return(tf);
    }
    
    public controles(dessin D)
    {
      super();
      this.D=D;
      setLayout(new FlowLayout());
      setBackground(Color.lightGray);
      Font f=new Font("Arial",Font.PLAIN,10);
      tNTR=ajouttf(f,"rouges :",D.NTR);
      tNTV=ajouttf(f,"vertes :",D.NTV);
      tn=ajouttf(f,"n =",D.n);
      add(ok=new Button("Ok"));
      ok.addActionListener(this);
      add(plus=new Button("+"));
      plus.addActionListener(this);
    }
    
    /**
     * Parses a field, keeps the previous value on unreadable text, and raises negatives to 0.
     */
    private int maj(TextField tf, int val)
    {
      try
      {
        val=Integer.parseInt(tf.getText());
      }
      catch(NumberFormatException e)
      {
      }
      if(val<0)
        val=0;
      return(val);
    }
    
    public void actionPerformed(ActionEvent e)
    {
      if(e.getSource()==ok)
      {
        D.NTR=maj(tNTR,D.NTR);
        D.NTV=maj(tNTV,D.NTV);
        tNTR.setText(Integer.toString(D.NTR));
        tNTV.setText(Integer.toString(D.NTV));
        D.n=maj(tn,D.n);
        // Recomputed after both counts are read, so the draw probability matches the displayed
        // urn.
        D.p=(double)D.NTR/(D.NTR+D.NTV);
        tn.setText(Integer.toString(D.n));
        // Clears the counts so that a "+" clicked before the repaint still redoes all n draws.
        D.r=D.v=0;
        D.retrace=true;
        D.repaint();
      }
      else if(e.getSource()==plus)
      {  
        // Rewriting these fields discards any unapplied edits, so "+" only ever adds one draw with
        // the current urn.
        tNTR.setText(Integer.toString(D.NTR));
        tNTV.setText(Integer.toString(D.NTV));
        tn.setText(Integer.toString(++D.n));
        D.retrace=D.modeplus=true;
        D.repaint();
      }
    }
  }
  
  /**
   * Runs the applet as a desktop program: init and start are called by hand, then the applet is
   * shown in a 400 by 400 window.
   */
  public static void main(String[] arg)
  {
    trar ltrar=new trar();
    ltrar.init();
    ltrar.start();
    
    Frame f=new Frame("trar");
    f.addWindowListener(new fermer());
    
    f.add(ltrar);
    f.setSize(400,400);
    f.setVisible(true);
  }
  
  /**
   * Ends the whole process when the window is closed.
   */
  protected static final class fermer extends WindowAdapter
  {
    public void windowClosing(WindowEvent e)
    {
      System.exit(0);
    }
  }
}
