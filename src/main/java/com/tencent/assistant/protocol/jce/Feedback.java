package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One feedback exchange as the feedback list shows it: b the question, c the answer, d and e the
 * times (in seconds) of question and answer, g the name of who answered. Fields are tagged by
 * their letter (a = 0), all optional on read.
 */
public final class Feedback extends JceStruct {
  public String b = "";
  public String c = "";
  public long d = 0L;
  public long e = 0L;
  public String g = "";

  public Feedback() {
  }

  public void writeTo(JceOutputStream stream) {
    if (this.b != null)
      stream.write(this.b, 1);
    if (this.c != null)
      stream.write(this.c, 2);
    stream.write(this.d, 3);
    stream.write(this.e, 4);
    if (this.g != null)
      stream.write(this.g, 6);
  }

  public void readFrom(JceInputStream stream) {
    this.b = stream.readString(1, false);
    this.c = stream.readString(2, false);
    this.d = stream.read(this.d, 3, false);
    this.e = stream.read(this.e, 4, false);
    this.g = stream.readString(6, false);
  }

  public void display(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.b, "b");
    displayer.display(this.c, "c");
    displayer.display(this.d, "d");
    displayer.display(this.e, "e");
    displayer.display(this.g, "g");
  }

  public void displaySimple(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.b, true);
    displayer.displaySimple(this.c, true);
    displayer.displaySimple(this.d, true);
    displayer.displaySimple(this.e, true);
    displayer.displaySimple(this.g, false);
  }
}
