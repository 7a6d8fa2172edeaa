/*
 * Draws camera preview frames with OpenGL ES 2.0. Each YUV frame from the camera callback is split
 * into a luminance plane and an interleaved half-resolution chroma plane. Both are uploaded as
 * textures that a shader program loaded from raw resources samples on a full-screen quad.
 * setFrameSize must run before the surface is created and before frames arrive, because it sizes
 * the arrays that texture allocation and copying use; setFlipped must run before the first draw,
 * because it builds the vertex buffer. onPreviewFrame and onDrawFrame lock the same object, so
 * copying a frame and uploading textures never overlap.
 */
package com.solrolor.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.welnovia.lib.utils.StringTable;
import com.solrolor.lib.bean.SaveExceptionRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import com.hello.wxspmy.R;

public class PreviewRenderer
  implements Camera.PreviewCallback, GLSurfaceView.Renderer
{
  Context context = null;
  /**
   * Used only to ask for a redraw once a new frame has been copied.
   */
  GLSurfaceView glView = null;
  private int uvTextureId = 0;
  private int yTextureId = 0;

  /**
   * Only this array is loaded into texCoordFloatBuffer, once in the constructor, so assigning
   * another array later does not change what is drawn.
   */
  float[] texCoords = texCoordsRot180;
  FloatBuffer texCoordFloatBuffer = null;

  /**
   * Four clip-space corners in triangle-strip order: bottom-left, top-left, bottom-right,
   * top-right.
   */
  float[] vertexCoords = { -1.0F, -1.0F, 0.0F, 
    -1.0F, 1.0F, 0.0F, 
    1.0F, -1.0F, 0.0F, 
    1.0F, 1.0F, 0.0F };

  /**
   * Allocated by setFrameSize: the Y array holds width*height bytes and the UV array half that.
   */
  byte[] yPlaneData = null;
  byte[] uvPlaneData = null;

  /**
   * Set by the first accepted frame and never cleared, so every later draw re-uploads the latest
   * arrays.
   */
  boolean frameReady = false;

  private int frameWidth = 0;
  private int frameHeight = 0;
  private int positionAttrib = 0;
  private int texCoordAttrib = 0;
  private int uniformYSampler = 0;
  private int uniformUvSampler = 0;
  private int shaderProgram = 0;

  /**
   * Each texture coordinate set gives the image corner for each of the four strip vertices, in
   * order.
   */
  static final float[] texCoordsNormal = { 0.0F, 0.0F, 1.0F, 0.0F, 
    0.0F, 1.0F, 1.0F, 1.0F };

  static final float[] texCoordsRot90 = { 0.0F, 1.0F, 0.0F, 0.0F, 
    1.0F, 1.0F, 1.0F, 0.0F };

  static final float[] texCoordsRot180 = { 1.0F, 1.0F, 0.0F, 1.0F, 
    1.0F, 0.0F, 0.0F, 0.0F };

  static final float[] texCoordsMirror = { 1.0F, 0.0F, 1.0F, 1.0F, 
    0.0F, 0.0F, 0.0F, 1.0F };
  /**
   * Stays null until setFlipped builds it.
   */
  FloatBuffer vertexBuffer = null;

  public PreviewRenderer(Context context, GLSurfaceView glView)
  {
    this.context = context;
    this.glView = glView;
    // GL reads attribute data from direct buffers in native byte order; position(0) after put
    // rewinds the buffer so drawing starts at the first coordinate.
    ByteBuffer texCoordByteBuffer = ByteBuffer.allocateDirect(this.texCoords.length * Float.BYTES);
    texCoordByteBuffer.order(ByteOrder.nativeOrder());
    this.texCoordFloatBuffer = texCoordByteBuffer.asFloatBuffer();
    ((Buffer) this.texCoordFloatBuffer.put(this.texCoords)).position(0);
  }

  @Override
  public synchronized void onDrawFrame(GL10 gl)
  {
    // Skips drawing until at least one frame has been copied.
    if (!this.frameReady) {
      return;
    }
    GLES20.glUseProgram(this.shaderProgram);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    // Positions use 3 floats per vertex and texture coordinates 2, both tightly packed with stride
    // 0.
    GLES20.glVertexAttribPointer(this.positionAttrib, 3, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
    GLES20.glEnableVertexAttribArray(this.positionAttrib);
    GLES20.glVertexAttribPointer(this.texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, this.texCoordFloatBuffer);
    GLES20.glEnableVertexAttribArray(this.texCoordAttrib);

    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.yTextureId);
    // Replaces the contents of storage allocated in onSurfaceCreated, so the dimensions must equal
    // the ones used there.
    GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, this.frameWidth, this.frameHeight, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(this.yPlaneData));

    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.uvTextureId);
    // The chroma plane is half width and half height with two bytes per texel. For 640x480 that is
    // 320x240 texels, or 153600 bytes, which with the 307200-byte Y plane makes the 460800 bytes
    // onPreviewFrame accepts.
    GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, this.frameWidth / 2, this.frameHeight / 2, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(this.uvPlaneData));

    // The uploads above used whichever unit was active. Here each texture is bound to its own unit
    // and its sampler uniform gets that unit's index: Y on 0, UV on 1.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.yTextureId);
    GLES20.glUniform1i(this.uniformYSampler, 0);

    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.uvTextureId);
    GLES20.glUniform1i(this.uniformUvSampler, 1);
    // Four vertices drawn as a strip form two triangles that cover the quad.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

    // Disabling the attributes and unbinding the texture leave no state behind for other GL work
    // on this context.
    GLES20.glDisableVertexAttribArray(this.positionAttrib);
    GLES20.glDisableVertexAttribArray(this.texCoordAttrib);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
  }

  @Override
  public synchronized void onPreviewFrame(byte[] data, Camera camera)
  {
    // A frame of any other length is dropped without drawing; this includes every frame before
    // setFrameSize, when the expected length is 0.
    int frameSize = this.frameWidth * this.frameHeight;
    int expectedLen = frameSize * 3 / 2;
    if (data.length != expectedLen)
      return;
    // Split the frame into the full-size luminance plane and the half-size chroma plane
    System.arraycopy(data, 0, this.yPlaneData, 0, frameSize);
    System.arraycopy(data, frameSize, this.uvPlaneData, 0, frameSize / 2);
    this.frameReady = true;

    // Asks the GLSurfaceView to call onDrawFrame on its render thread.
    this.glView.requestRender();
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height)
  {
    // The quad fills the whole viewport, so the image is stretched to the surface's aspect.
    GLES20.glViewport(0, 0, width, height);
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config)
  {
    GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);

    // Texture 0 becomes the Y texture and texture 1 the UV texture.
    int[] textures = new int[2];
    GLES20.glGenTextures(2, textures, 0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    // Clamp-to-edge with linear filtering and no mipmaps is what ES 2.0 permits for textures whose
    // sides are not powers of two.
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    // Allocates storage at the current frame size and fills it from the arrays, which must already
    // exist.
    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, this.frameWidth, this.frameHeight, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(this.yPlaneData));

    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, this.frameWidth / 2, this.frameHeight / 2, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(this.uvPlaneData));

    this.yTextureId = textures[0];
    this.uvTextureId = textures[1];

    int vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);

    if (vertexShader != 0) {
      // A failed compile deletes the shader and resets it to 0, so the check below throws.
      GLES20.glShaderSource(vertexShader, readRawTextResource(this.context, R.raw.filter_vs));
      GLES20.glCompileShader(vertexShader);
      int[] compiled = new int[1];
      GLES20.glGetShaderiv(vertexShader, GLES20.GL_COMPILE_STATUS, compiled, 0);
      if (compiled[0] == 0) {
        GLES20.glDeleteShader(vertexShader);
        vertexShader = 0;
      }
    }
    if (vertexShader == 0) {
      // The exception is thrown on the GL thread and stops surface setup.
      throw new RuntimeException(SaveExceptionRequest.decode(""));
    }
    int fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
    if (fragmentShader != 0) {
      GLES20.glShaderSource(fragmentShader, readRawTextResource(this.context, R.raw.filter_fs));
      GLES20.glCompileShader(fragmentShader);
      int[] compiled = new int[1];
      GLES20.glGetShaderiv(fragmentShader, GLES20.GL_COMPILE_STATUS, compiled, 0);
      if (compiled[0] == 0) {
        GLES20.glDeleteShader(fragmentShader);
        fragmentShader = 0;
      }
    }
    if (fragmentShader == 0) {
      throw new RuntimeException(StringTable.decode(""));
    }

    int program = GLES20.glCreateProgram();
    if (program != 0) {
      GLES20.glAttachShader(program, vertexShader);
      GLES20.glAttachShader(program, fragmentShader);

      // Attribute slots 0 and 1 are bound before linking, because bindings take effect only when
      // the program links.
      GLES20.glBindAttribLocation(program, 0, SaveExceptionRequest.decode(""));
      GLES20.glBindAttribLocation(program, 1, StringTable.decode(""));
      GLES20.glLinkProgram(program);
      int[] linkStatus = new int[1];
      GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
      if (linkStatus[0] == 0) {
        GLES20.glDeleteProgram(program);
        program = 0;
      }
    }
    if (program == 0)
      throw new RuntimeException(SaveExceptionRequest.decode(""));
    // Locations are read back after linking and are used by every draw.
    this.positionAttrib = GLES20.glGetAttribLocation(program, StringTable.decode(""));
    this.texCoordAttrib = GLES20.glGetAttribLocation(program, SaveExceptionRequest.decode(""));
    this.uniformYSampler = GLES20.glGetUniformLocation(program, StringTable.decode(""));
    this.uniformUvSampler = GLES20.glGetUniformLocation(program, SaveExceptionRequest.decode(""));
    GLES20.glUseProgram(program);
    this.shaderProgram = program;
  }

  /**
   * Reads the resource line by line and joins the lines with no separator between them. On
   * IOException the stack trace is printed and whatever text was read so far is returned, which
   * may be empty.
   */
  public String readRawTextResource(Context ctx, int resId)
  {
    StringBuilder body = new StringBuilder();
    try
    {
      InputStream inputStream = ctx.getResources().openRawResource(resId);
      BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
      String nextLine;
      while ((nextLine = bufferedReader.readLine()) != null) {
        body.append(nextLine);
      }
      bufferedReader.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return body.toString();
  }

  public void setFrameSize(int width, int height)
  {
    this.frameWidth = width;
    this.frameHeight = height;
    // 640x480 gives 307200 Y bytes and 153600 UV bytes. Calling this after the surface exists
    // leaves the textures at their old size.
    int frameSize = this.frameWidth * this.frameHeight;

    this.yPlaneData = new byte[frameSize];
    this.uvPlaneData = new byte[frameSize / 2];
  }

  public void setBitmap(Bitmap bitmap)
  {
  }

  public void setFlipped(boolean flipped)
  {
    // Flipped swaps the y of each vertex pair, which turns the image upside down.
    if (flipped)
      this.vertexCoords = new float[] { -1.0F, 1.0F, 0.0F, 
        -1.0F, -1.0F, 0.0F, 
        1.0F, 1.0F, 0.0F, 
        1.0F, -1.0F, 0.0F };
    else {
      this.vertexCoords = new float[] { -1.0F, -1.0F, 0.0F, 
        -1.0F, 1.0F, 0.0F, 
        1.0F, -1.0F, 0.0F, 
        1.0F, 1.0F, 0.0F };
    }

    // Each call builds a new direct buffer, and onDrawFrame reads whichever buffer is current.
    ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(this.vertexCoords.length * Float.BYTES);
    vertexByteBuffer.order(ByteOrder.nativeOrder());
    this.vertexBuffer = vertexByteBuffer.asFloatBuffer();
    ((Buffer) this.vertexBuffer.put(this.vertexCoords)).position(0);
  }
}
