import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.applet.AppletStub;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Map;
import org.junit.After;
import org.junit.Test;

public class trarTest
{
  Frame f;

  @After
  public void ferme()
  {
    if(f!=null)
      f.dispose();
  }

  // The applet as init() joins it, in a Frame made displayable but not shown.
  private trar applet(Map<String,String> param)
  {
    trar t=new trar();
    if(param!=null)
      t.setStub((AppletStub)Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[]{AppletStub.class},
        (o,m,a)->m.getName().equals("getParameter") ? param.get(a[0]) : null));
    t.init();
    f=new Frame();
    f.add(t);
    f.setSize(400,400);
    f.addNotify();
    f.validate();
    return(t);
  }

  // Runs on the event thread, so the repaints that the buttons post come after the test's own paint.
  private void edt(Runnable r) throws Throwable
  {
    try
    {
      EventQueue.invokeAndWait(r);
    }
    catch(InvocationTargetException e)
    {
      throw e.getCause();
    }
  }

  private BufferedImage dessine(trar.dessin D)
  {
    BufferedImage im=new BufferedImage(D.getWidth(),D.getHeight(),BufferedImage.TYPE_INT_RGB);
    D.paint(im.getGraphics());
    return(im);
  }

  // Pixels of colour c strictly inside the blue urn outline.
  private int compte(BufferedImage im, trar.dessin D, Color c)
  {
    int k=0;
    for(int x=101;x<D.L-100;++x)
      for(int y=51;y<D.H-120;++y)
        if(im.getRGB(x,y)==c.getRGB())
          ++k;
    return(k);
  }

  private void clic(trar t, String ntr, String ntv, String n, boolean ok)
  {
    t.C.tNTR.setText(ntr);
    t.C.tNTV.setText(ntv);
    t.C.tn.setText(n);
    t.C.actionPerformed(new ActionEvent(ok ? t.C.ok : t.C.plus,ActionEvent.ACTION_PERFORMED,""));
  }

  private void champs(trar t, String ntr, String ntv, String n)
  {
    assertEquals(ntr,t.C.tNTR.getText());
    assertEquals(ntv,t.C.tNTV.getText());
    assertEquals(n,t.C.tn.getText());
  }

  @Test
  public void demarreSeul() throws Throwable
  {
    trar.main(new String[0]);
    for(Frame g : Frame.getFrames())
      if(g.isVisible() && "trar".equals(g.getTitle()))
        f=g;
    assertEquals(400,f.getWidth());
    assertEquals(400,f.getHeight());
    trar t=(trar)f.getComponent(0);
    edt(()->
    {
      BufferedImage im=dessine(t.D);
      champs(t,"5","3","1");
      assertEquals(1,t.D.r+t.D.v);
      assertEquals(Color.blue.getRGB(),im.getRGB(100,60));
      assertTrue(compte(im,t.D,Color.red)>0);
      assertTrue(compte(im,t.D,Color.green)>0);
    });
  }

  @Test
  public void parametresDeLaPage() throws Throwable
  {
    edt(()->
    {
      // A non-numeric parameter keeps its default.
      trar t=applet(Map.of("NTR","2","NTV","six","n","20"));
      champs(t,"2","3","20");
      dessine(t.D);
      assertEquals(20,t.D.r+t.D.v);
      t.destroy();
      assertEquals(0,t.getComponentCount());
    });
  }

  @Test
  public void ok() throws Throwable
  {
    edt(()->
    {
      trar t=applet(null);
      // A negative count becomes 0, so every draw is red.
      clic(t,"4","-2","7",true);
      champs(t,"4","0","7");
      dessine(t.D);
      assertEquals(7,t.D.r);
      assertEquals(0,t.D.v);
      // Unparsable text keeps n; with no ball at all every draw is green.
      clic(t,"0","0","sept",true);
      champs(t,"0","0","7");
      dessine(t.D);
      assertEquals(0,t.D.r);
      assertEquals(7,t.D.v);
    });
  }

  @Test
  public void plus() throws Throwable
  {
    edt(()->
    {
      trar t=applet(null);
      clic(t,"1","0","3",true);
      dessine(t.D);
      assertEquals(3,t.D.r);
      // Only the added draw sees the new probability; redoing all four would give no red.
      t.D.p=0;
      clic(t,"9","9","9",false);
      champs(t,"1","0","4");
      dessine(t.D);
      assertEquals(3,t.D.r);
      assertEquals(1,t.D.v);
    });
  }

  @Test
  public void redimensionne() throws Throwable
  {
    edt(()->
    {
      trar t=applet(null);
      clic(t,"5","3","30",true);
      dessine(t.D);
      Object img=t.D.img;
      t.D.setSize(300,250);
      BufferedImage im=dessine(t.D);
      assertNotSame(img,t.D.img);
      assertEquals(300,t.D.img.getWidth(null));
      assertEquals(Color.blue.getRGB(),im.getRGB(198,60));
      assertEquals(30,t.D.r+t.D.v);
    });
  }
}
