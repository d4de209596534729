// Stand-in for the legacy JCE codec library (com.qq.taf.jce), which no registry serves.
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

/** Debug text of a struct: display() one "name: value" line per field, displaySimple() "|"-separated values. */
public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void indent(String name) {
        for (int i = 0; i < level; i++) sb.append('\t');
        if (name != null) sb.append(name).append(": ");
    }

    public JceDisplayer display(Object o, String name) {
        indent(name);
        if (o instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) o).display(sb, level + 1);
            indent(null);
            sb.append("}\n");
        } else if (o instanceof Collection) {
            sb.append(((Collection<?>) o).size()).append(", [\n");
            for (Object e : (Collection<?>) o) new JceDisplayer(sb, level + 1).display(e, null);
            indent(null);
            sb.append("]\n");
        } else if (o instanceof Map) {
            sb.append(((Map<?, ?>) o).size()).append(", {\n");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                new JceDisplayer(sb, level + 1).display(e.getKey(), null);
                new JceDisplayer(sb, level + 2).display(e.getValue(), null);
            }
            indent(null);
            sb.append("}\n");
        } else {
            appendSimple(o);
            sb.append('\n');
        }
        return this;
    }

    public JceDisplayer displaySimple(Object o, boolean separator) {
        if (o instanceof JceStruct) {
            sb.append('{');
            ((JceStruct) o).displaySimple(sb, level + 1);
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append('[');
            int left = ((Collection<?>) o).size();
            for (Object e : (Collection<?>) o) displaySimple(e, --left > 0);
            sb.append(']');
        } else if (o instanceof Map) {
            sb.append('{');
            int left = ((Map<?, ?>) o).size();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                displaySimple(e.getKey(), false);
                sb.append(':');
                displaySimple(e.getValue(), --left > 0);
            }
            sb.append('}');
        } else {
            appendSimple(o);
        }
        if (separator) sb.append('|');
        return this;
    }

    private void appendSimple(Object o) {
        if (o instanceof byte[]) {
            for (byte b : (byte[]) o) sb.append(Character.forDigit(b >> 4 & 15, 16)).append(Character.forDigit(b & 15, 16));
        } else {
            sb.append(o);
        }
    }
}
