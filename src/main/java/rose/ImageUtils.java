package rose;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.ImageIcon;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>Title: ImageUtils</p>
 * <p>Description: Scales icons and animated GIF images.</p>
 */
public class ImageUtils {

  private static final String GIF_METADATA = "javax_imageio_gif_image_1.0";

  private ImageUtils() {
  }

  /**
   * Stretches the icon to fill width x height. A null icon, or a size below 1, gives null.
   */
  public static ImageIcon fillImg(ImageIcon icon, int width, int height) {
    if (null == icon || null == icon.getImage() || width <= 0 || height <= 0) {
      return null;
    }
    if (icon.getIconWidth() == width && icon.getIconHeight() == height) {
      return icon;
    }
    Image image = icon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH);
    return new ImageIcon(image, icon.getDescription());
  }

  /**
   * Draws the icon into a new width x height image with smooth interpolation. A null icon, or a
   * size below 1, gives the icon back unchanged.
   */
  public static ImageIcon compressImageIcon(ImageIcon icon, int width, int height) {
    if (null == icon || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0
        || width <= 0 || height <= 0) {
      return icon;
    }
    BufferedImage buf = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = buf.createGraphics();
    try {
      g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
      g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g.drawImage(icon.getImage(), 0, 0, width, height, null);
    } finally {
      g.dispose();
    }
    return new ImageIcon(buf, icon.getDescription());
  }

  /**
   * Reads a GIF (animated or not) from in and writes it to out scaled to width x height, keeping
   * each frame's delay and the loop setting. Each frame is composed on the full canvas first, so
   * frames that cover only part of the image scale right.
   */
  public static void zoomGif(InputStream in, OutputStream out, int width, int height)
      throws IOException {
    if (null == in || null == out) {
      throw new IOException("No GIF stream");
    }
    if (width <= 0 || height <= 0) {
      throw new IOException("Bad size " + width + "x" + height);
    }
    ImageInputStream iis = ImageIO.createImageInputStream(in);
    Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("gif");
    if (null == iis || !readers.hasNext()) {
      throw new IOException("No GIF reader");
    }
    ImageReader reader = readers.next();
    List<BufferedImage> frames = new ArrayList<BufferedImage>();
    List<Integer> delays = new ArrayList<Integer>();
    try {
      reader.setInput(iis, false);
      int count = reader.getNumImages(true);
      int canvasWidth = 0;
      int canvasHeight = 0;
      IIOMetadata streamMeta = reader.getStreamMetadata();
      if (null != streamMeta) {
        Node root = streamMeta.getAsTree(streamMeta.getNativeMetadataFormatName());
        Node screen = findChild(root, "LogicalScreenDescriptor");
        if (null != screen) {
          canvasWidth = intAttr(screen, "logicalScreenWidth", 0);
          canvasHeight = intAttr(screen, "logicalScreenHeight", 0);
        }
      }
      if (canvasWidth <= 0 || canvasHeight <= 0) {
        canvasWidth = reader.getWidth(0);
        canvasHeight = reader.getHeight(0);
      }
      BufferedImage canvas = new BufferedImage(canvasWidth, canvasHeight, BufferedImage.TYPE_INT_ARGB);
      for (int index = 0; index < count; index++) {
        BufferedImage frame = reader.read(index);
        int left = 0, top = 0, delay = 0;
        String disposal = "none";
        IIOMetadata meta = reader.getImageMetadata(index);
        Node root = meta.getAsTree(GIF_METADATA);
        Node desc = findChild(root, "ImageDescriptor");
        if (null != desc) {
          left = intAttr(desc, "imageLeftPosition", 0);
          top = intAttr(desc, "imageTopPosition", 0);
        }
        Node gce = findChild(root, "GraphicControlExtension");
        if (null != gce) {
          delay = intAttr(gce, "delayTime", 0);
          Node attr = gce.getAttributes().getNamedItem("disposalMethod");
          if (null != attr) {
            disposal = attr.getNodeValue();
          }
        }
        BufferedImage before = "restoreToPrevious".equals(disposal) ? copy(canvas) : null;
        Graphics2D g = canvas.createGraphics();
        g.drawImage(frame, left, top, null);
        g.dispose();
        frames.add(scale(canvas, width, height));
        delays.add(delay);
        if ("restoreToBackgroundColor".equals(disposal)) {
          g = canvas.createGraphics();
          g.setComposite(AlphaComposite.Clear);
          g.fillRect(left, top, frame.getWidth(), frame.getHeight());
          g.dispose();
        } else if (null != before) {
          canvas = before;
        }
      }
    } finally {
      reader.dispose();
      iis.close();
    }
    writeGif(out, frames, delays);
  }

  private static void writeGif(OutputStream out, List<BufferedImage> frames, List<Integer> delays)
      throws IOException {
    Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("gif");
    if (!writers.hasNext()) {
      throw new IOException("No GIF writer");
    }
    ImageWriter writer = writers.next();
    ImageOutputStream ios = ImageIO.createImageOutputStream(out);
    try {
      writer.setOutput(ios);
      writer.prepareWriteSequence(null);
      boolean animated = frames.size() > 1;
      for (int index = 0; index < frames.size(); index++) {
        BufferedImage frame = frames.get(index);
        ImageWriteParam param = writer.getDefaultWriteParam();
        IIOMetadata meta = writer.getDefaultImageMetadata(
            ImageTypeSpecifier.createFromRenderedImage(frame), param);
        IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(GIF_METADATA);
        IIOMetadataNode gce = child(root, "GraphicControlExtension");
        gce.setAttribute("disposalMethod", "restoreToBackgroundColor");
        gce.setAttribute("userInputFlag", "FALSE");
        gce.setAttribute("delayTime", String.valueOf(delays.get(index)));
        if (animated && 0 == index) {
          IIOMetadataNode apps = child(root, "ApplicationExtensions");
          IIOMetadataNode app = new IIOMetadataNode("ApplicationExtension");
          app.setAttribute("applicationID", "NETSCAPE");
          app.setAttribute("authenticationCode", "2.0");
          // loop for ever
          app.setUserObject(new byte[] {1, 0, 0});
          apps.appendChild(app);
        }
        meta.setFromTree(GIF_METADATA, root);
        writer.writeToSequence(new IIOImage(frame, null, meta), param);
      }
      writer.endWriteSequence();
    } finally {
      writer.dispose();
      if (null != ios) {
        ios.close();
      }
    }
  }

  private static BufferedImage scale(BufferedImage src, int width, int height) {
    BufferedImage dst = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = dst.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    g.drawImage(src, 0, 0, width, height, null);
    g.dispose();
    return dst;
  }

  private static BufferedImage copy(BufferedImage src) {
    BufferedImage dst = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = dst.createGraphics();
    g.drawImage(src, 0, 0, null);
    g.dispose();
    return dst;
  }

  private static Node findChild(Node parent, String name) {
    if (null == parent) {
      return null;
    }
    NodeList list = parent.getChildNodes();
    for (int i = 0; i < list.getLength(); i++) {
      if (name.equals(list.item(i).getNodeName())) {
        return list.item(i);
      }
    }
    return null;
  }

  private static IIOMetadataNode child(IIOMetadataNode parent, String name) {
    Node node = findChild(parent, name);
    if (null != node) {
      return (IIOMetadataNode) node;
    }
    IIOMetadataNode created = new IIOMetadataNode(name);
    parent.appendChild(created);
    return created;
  }

  private static int intAttr(Node node, String name, int def) {
    Node attr = node.getAttributes().getNamedItem(name);
    if (null == attr) {
      return def;
    }
    try {
      return Integer.parseInt(attr.getNodeValue());
    } catch (NumberFormatException e) {
      return def;
    }
  }
}
