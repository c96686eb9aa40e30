package gartevo.lib;

public final class R {
    public static final class attr {
        public static final int font=0x7f0100e4;
        public static final int loadingIndicator=0x7f0100b0;
        public static final int loadingIndicatorDelay=0x7f0100b2;
        public static final int loadingIndicatorHeight=0x7f0100b4;
        public static final int loadingIndicatorVisibility=0x7f0100b1;
        public static final int loadingIndicatorWidth=0x7f0100b3;
        public static final int toUpperCase=0x7f0100e5;
    }
    public static final class id {
        public static final int LayoutPool_layoutId_viewTag=0x7f0d0005;
        public static final int gone=0x7f0d0037;
        public static final int visible=0x7f0d0038;
    }
    public static final class raw {
        public static final int gemius_stream=0x7f050000;
    }
    public static final class styleable {
        /** Attributes that can be used with a ImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ImageView_loadingIndicator gartevo.lib:loadingIndicator}</code></td><td>An drawable to draw over the background when a View is in loading/busy state</td></tr>
           <tr><td><code>{@link #ImageView_loadingIndicatorDelay gartevo.lib:loadingIndicatorDelay}</code></td><td></td></tr>
           <tr><td><code>{@link #ImageView_loadingIndicatorHeight gartevo.lib:loadingIndicatorHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #ImageView_loadingIndicatorVisibility gartevo.lib:loadingIndicatorVisibility}</code></td><td></td></tr>
           <tr><td><code>{@link #ImageView_loadingIndicatorWidth gartevo.lib:loadingIndicatorWidth}</code></td><td></td></tr>
           </table>
           @see #ImageView_loadingIndicator
           @see #ImageView_loadingIndicatorDelay
           @see #ImageView_loadingIndicatorHeight
           @see #ImageView_loadingIndicatorVisibility
           @see #ImageView_loadingIndicatorWidth
         */
        public static final int[] ImageView = {
            0x7f0100b0, 0x7f0100b1, 0x7f0100b2, 0x7f0100b3,
            0x7f0100b4
        };
        /**
          <p>This symbol is the offset where the {@link gartevo.lib.R.attr#loadingIndicator}
          attribute's value can be found in the {@link #ImageView} array.


          <p>An drawable to draw over the background when a View is in loading/busy state
          <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
          "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>",
          or "<code>#<i>aarrggbb</i></code>".


          <p>This may be an assets resource.

          @attr name gartevo.lib:loadingIndicator
        */
        public static final int ImageView_loadingIndicator = 0;
        /**
          <p>This symbol is the offset where the {@link gartevo.lib.R.attr#loadingIndicatorDelay}
          attribute's value can be found in the {@link #ImageView} array.


          @attr name gartevo.lib:loadingIndicatorDelay
        */
        public static final int ImageView_loadingIndicatorDelay = 2;
        /**
          <p>This symbol is the offset where the {@link gartevo.lib.R.attr#loadingIndicatorHeight}
          attribute's value can be found in the {@link #ImageView} array.


          @attr name gartevo.lib:loadingIndicatorHeight
        */
        public static final int ImageView_loadingIndicatorHeight = 4;
        /**
          <p>This symbol is the offset where the {@link gartevo.lib.R.attr#loadingIndicatorVisibility}
          attribute's value can be found in the {@link #ImageView} array.


          <p>Must be one of the following constant values.</p>
          <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
          <tr><td><code>none</code></td><td>0</td><td>Do nothing</td></tr>
          <tr><td><code>visible</code></td><td>1</td><td>Set to visibility VISIBLE</td></tr>
          <tr><td><code>gone</code></td><td>2</td><td>Set to visibility GONE</td></tr>
          </table>

          @attr name gartevo.lib:loadingIndicatorVisibility
        */
        public static final int ImageView_loadingIndicatorVisibility = 1;
        /**
          <p>This symbol is the offset where the {@link gartevo.lib.R.attr#loadingIndicatorWidth}
          attribute's value can be found in the {@link #ImageView} array.


          @attr name gartevo.lib:loadingIndicatorWidth
        */
        public static final int ImageView_loadingIndicatorWidth = 3;
        /** Attributes that can be used with a TextView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #TextView_font gartevo.lib:font}</code></td><td></td></tr>
           <tr><td><code>{@link #TextView_toUpperCase gartevo.lib:toUpperCase}</code></td><td></td></tr>
           </table>
           @see #TextView_font
           @see #TextView_toUpperCase
         */
        public static final int[] TextView = {
            0x7f0100e4, 0x7f0100e5, 0x7f0100e6, 0x7f0100e7
        };
        /**
          <p>This symbol is the offset where the {@link gartevo.lib.R.attr#font}
          attribute's value can be found in the {@link #TextView} array.


          @attr name gartevo.lib:font
        */
        public static final int TextView_font = 0;
        /**
          <p>This symbol is the offset where the {@link gartevo.lib.R.attr#toUpperCase}
          attribute's value can be found in the {@link #TextView} array.


          @attr name gartevo.lib:toUpperCase
        */
        public static final int TextView_toUpperCase = 1;
    };
}
