/*
 * STAND-IN, not a sound device. This machine has no sound device, so Java Sound offers no Clip
 * and MicroEmulator's Player cannot load a WAV. This MixerProvider, registered through
 * META-INF/services, offers one mixer whose Clip lines read the data they are opened with, play
 * nothing, and print "audio: start N frames" / "audio: stop N frames". It is on the classpath of
 * the tests and of the start command, never in the MIDlet jar. Only the members that MicroEmulator
 * and Java Sound call do anything; every other member answers false, 0 or null.
 */
package sounddevice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public final class StubMixerProvider extends MixerProvider
{
    static final Mixer.Info INFO = new Mixer.Info("Stub mixer", "stubs", "Clips that play nothing", "1") {};

    public Mixer.Info[] getMixerInfo()
    {
        return new Mixer.Info[] { INFO };
    }

    public Mixer getMixer(Mixer.Info info)
    {
        if (info != INFO)
            throw new IllegalArgumentException("not this provider's mixer: " + info);
        return (Mixer) Proxy.newProxyInstance(Mixer.class.getClassLoader(), new Class[] { Mixer.class }, new MixerHandler());
    }

    static Object answer(Object proxy, Method m, Object[] args)
    {
        String name = m.getName();
        if (name.equals("equals"))
            return Boolean.valueOf(proxy == args[0]);
        if (name.equals("hashCode"))
            return Integer.valueOf(System.identityHashCode(proxy));
        if (name.equals("toString"))
            return "stub " + m.getDeclaringClass().getSimpleName();
        Class type = m.getReturnType();
        if (type == boolean.class)
            return Boolean.FALSE;
        if (type == int.class)
            return Integer.valueOf(0);
        if (type == long.class)
            return Long.valueOf(0);
        if (type == float.class)
            return Float.valueOf(0);
        return null;
    }

    static final class MixerHandler implements InvocationHandler
    {
        public Object invoke(Object proxy, Method m, Object[] args)
        {
            String name = m.getName();
            if (name.equals("getMixerInfo"))
                return INFO;
            if (name.equals("isLineSupported"))
                return Boolean.valueOf(((Line.Info) args[0]).getLineClass() == Clip.class);
            if (name.equals("getMaxLines"))
                return Integer.valueOf(AudioSystem.NOT_SPECIFIED);
            if (name.equals("getLine"))
            {
                if (((Line.Info) args[0]).getLineClass() != Clip.class)
                    throw new IllegalArgumentException("only Clip lines: " + args[0]);
                return Proxy.newProxyInstance(Clip.class.getClassLoader(), new Class[] { Clip.class }, new ClipHandler());
            }
            return answer(proxy, m, args);
        }
    }

    static final class ClipHandler implements InvocationHandler
    {
        private boolean open;
        private int frames;

        public Object invoke(Object proxy, Method m, Object[] args) throws Exception
        {
            String name = m.getName();
            if (name.equals("open") && args != null && args[0] instanceof AudioInputStream)
            {
                AudioInputStream stream = (AudioInputStream) args[0];
                frames = read(stream) / stream.getFormat().getFrameSize();
                open = true;
                return null;
            }
            if (name.equals("close"))
                open = false;
            else if (name.equals("isOpen"))
                return Boolean.valueOf(open);
            else if (name.equals("getFrameLength"))
                return Integer.valueOf(frames);
            else if ((name.equals("start") || name.equals("stop")) && open)
                System.out.println("audio: " + name + " " + frames + " frames");
            return answer(proxy, m, args);
        }

        private static int read(InputStream in) throws Exception
        {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;)
                data.write(buffer, 0, n);
            return data.size();
        }
    }
}
