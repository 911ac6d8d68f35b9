/*
 * Builds JavaScript source text that the host app injects into web pages. Each static method
 * returns one self-contained script, and the scripts report back through a page-global `phoenix`
 * object (addAdBlockRule, notifyNotFindAd, getValue, confirmSavePassword, OnVideoFound,
 * onYoutubeVideoPlay). Nothing here runs the scripts; callers pass the returned strings on.
 * Several scripts test a global with typeof first, so a second injection does not register
 * listeners or start loops again. getVideoSpiderRestartJs only acts after getVideoSpiderJs has run
 * in the same page, and getPageJs returns a template whose %s the caller must fill in before
 * injecting it.
 */
package com.priverex.profile.utils;

/**
 * Holds no state; every call builds a new string from scratch, so the builders can be called in
 * any order and any number of times.
 */
public class Remote {

    /**
     * The returned script declares a JS function named funInit and schedules it, so funInit must
     * be a valid JS identifier. It is also used as the id of the added script element. For
     * example, "loadX" yields setTimeout("loadX()") and script.id="loadX". The src is the literal
     * %s, which the caller must replace (for example with String.format) before injecting. A
     * funInit containing % would turn into a format directive at that step.
     */
    public static String getPageJs(final String funInit){
        StringBuilder builder = new StringBuilder();
        // setTimeout with a string evaluates "funInit()" only after the current script has
        // finished, and the function declared just after is hoisted, so it is defined by then.
        builder.append("setTimeout(\"").append(funInit).append("()\"); ");
        builder.append("function ").append(funInit).append("(){");
        // If an element with the same id already exists, the script has already been added and the
        // function returns. This makes repeated injection add at most one script element.
        builder.append("if(document.getElementById(\"").append(funInit).append("\")){return;}");
        // async=1 lets the fetched script run without blocking page parsing; the id set here is
        // what the guard above looks up.
        builder.append("var script=document.createElement('script');script.async=1;script.id=").append("\"").append(funInit).append("\"");
        builder.append(";script.src=").append("\"").append("%s").append("\"");
        // The script element is appended to the first head element, so the page must have a head
        // when the function runs.
        builder.append(";document.getElementsByTagName(").append("\"head\"").append(")[0].appendChild(script)};");
        return builder.toString();
    }

    /**
     * Only declares functions. Nothing happens until removeAdElementAndSaveInfo(url,type,touchY)
     * is called, with type 0 to match links by href and type 1 to match images by src. The flow
     * is: getLongClickElement finds the touched element, getAdElement widens it to a tightly
     * fitting ancestor, saveAdElementInfo records a rule, and phoenixRemoveNode hides it. A touchY
     * of 0 hides the element without saving a rule and without reporting a miss.
     */
    public static String getAdBlockJs(){
        StringBuilder builder = new StringBuilder();
        builder.append("function removeAdElementAndSaveInfo(url,type,touchY){");
        // An empty or missing url returns before any DOM search.
        builder.append("if(url==null||url.length==0){return null}");
        builder.append("var longClickElement=null;");
        builder.append("var adElement=null;");
        // Any type other than 0 or 1 leaves longClickElement null, so the call ends in the
        // not-found branch.
        builder.append("if(type==0){");
        builder.append("var tagAList=document.getElementsByTagName(\"a\");");
        builder.append("longClickElement=getLongClickElement(tagAList,url,0,touchY);");
        builder.append("}else if(type==1){");
        builder.append("var tagImgList=document.getElementsByTagName(\"img\");");
        builder.append("longClickElement=getLongClickElement(tagImgList,url,1,touchY);");
        builder.append("}");
        builder.append("if(longClickElement!=null){");
        builder.append("adElement=getAdElement(longClickElement);");
        builder.append("saveAdElementInfo(adElement,touchY);");
        builder.append("phoenixRemoveNode(adElement);");
        // A miss is reported to phoenix.notifyNotFindAd only when touchY is nonzero, so calls with
        // touchY 0 fail silently.
        builder.append("}else{if(touchY!=0){");
        builder.append("phoenix.notifyNotFindAd();");
        builder.append("}}}");
        // Hides instead of detaching. display none, zero size and an absolute position 1000px to
        // the left keep the element out of view and out of layout while it stays in the DOM.
        builder.append("function phoenixRemoveNode(el){");
        builder.append("el.style.display=\"none\";");
        builder.append("el.style.height=\"0px\";");
        builder.append("el.style.width=\"0px\";");
        builder.append("el.style.position=\"absolute\";");
        builder.append("el.style.left=\"-1000px\";");
        // visibility and opacity are overwritten only when the element already has an inline value
        // for them.
        builder.append("if(el.style.visibility){el.style.visibility=\"hidden\"}");
        builder.append("if(el.style.opacity){el.style.opacity=\"0\"}}");
        builder.append("function strEndWith(str,subStr){");
        builder.append("if(!subStr||subStr.length==0||!str||str.length==0||subStr.length>str.length){");
        builder.append("return false;");
        builder.append("}");
        builder.append("if(str.substring(str.length-subStr.length)==subStr){");
        builder.append("return true;");
        builder.append("}else{");
        builder.append("return false;");
        builder.append("}}");
        builder.append("function getLongClickElement(tagList,url,type,touchY){");
        builder.append("if(!tagList||!url){return null;}");
        builder.append("var el=null;");
        builder.append("var elInLoop=null;");
        // The target is decoded once up front so it is compared in the same decoded form as each
        // candidate.
        builder.append("url=urlDecode(url);");
        //find all same elements
        builder.append("var tagArray=new Array();");
        builder.append("for(var i=0;i<tagList.length;i++){");
        builder.append("elInLoop=tagList[i];");
        builder.append("var hrefStr;");
        // Links (type 0) are compared by href; every other type is compared by src.
        builder.append("if(type==0){");
        builder.append("hrefStr=elInLoop.href;");
        builder.append("}else{");
        builder.append("hrefStr=elInLoop.src;");
        builder.append("}");
        // Elements without an href/src are skipped.
        builder.append("if(!hrefStr||hrefStr.length==0){continue;}");
        builder.append("if(hrefStr!=null&&hrefStr.length>0){");
        builder.append("var eurl=urlDecode(hrefStr);");
        builder.append("var hrefLenth=eurl.length;");
        builder.append("if(eurl||eurl.length>0){");
        // Only a single trailing slash is removed.
        builder.append("if(eurl[hrefLenth-1]==\"/\"){");
        builder.append("eurl=eurl.substring(0,hrefLenth-1);");
        builder.append("}");
        builder.append("var urlLenth=url.length;");
        builder.append("if(url[urlLenth-1]==\"/\"){");
        builder.append("url=url.substring(0,urlLenth-1);");
        builder.append("}");
        // strEndWith(url,eurl) accepts a candidate whose URL forms the end of the target url, not
        // the other way round.
        builder.append("if(eurl==url||strEndWith(url,eurl)){");
        builder.append("tagArray.push(elInLoop);");
        builder.append("}else{");
        builder.append("elInLoop=null;");
        builder.append("}");
        builder.append("}");
        builder.append("}");
        builder.append("}");
        // choose the one closest to touchY, if multi elements
        builder.append("if(tagArray.length>0){");
        builder.append("el=tagArray[0];");
        // Example: touchY 500 with candidates at Y 120 and 480 gives differences 380 and 20, so
        // the second wins. The strict < keeps the earliest one in document order on a tie.
        builder.append("var minDiff=Math.abs(touchY-getPosY(el));");
        builder.append("for(var i=1;i<tagArray.length;i++){");
        builder.append("var tmpEl=tagArray[i];");
        builder.append("var tmpDiff=Math.abs(touchY-getPosY(tmpEl));");
        builder.append("if(tmpDiff<minDiff){");
        builder.append("el=tmpEl;");
        builder.append("minDiff=tmpDiff;");
        builder.append("}");
        builder.append("}");
        builder.append("}");
        builder.append("return el;}");
        // Adds up offsetTop along the offsetParent chain to get a page-relative Y. An element
        // without an offsetParent falls back to its y property, and otherwise 0 is returned.
        builder.append("function getPosY(obj){var curtop=0;");
        builder.append("if (obj.offsetParent) { while (obj.offsetParent) { curtop += obj.offsetTop;obj = obj.offsetParent; } } else if (obj.y) { curtop += obj.y; }");
        builder.append("return curtop;}");
        // Climbs from the matched element while each parent is at most 40px taller than the
        // original element, so a wrapper that tightly surrounds the ad is hidden with it. Each li
        // parent adds 18 to an allowance that is subtracted from the difference. Example: a 100px
        // link inside a 130px div (30, climb) inside a 150px div (50, stop) returns the 130px div.
        // The climb also stops before body or when the difference is negative.
        builder.append("function getAdElement(el){");
        builder.append("var adElement=el;");
        builder.append("var maxSpaceHeight=40;");
        builder.append("var orgHeight=el.offsetHeight;");
        builder.append("var marginAndPadding=0;");
        // An element with zero height is returned unchanged, because no height comparison is
        // meaningful for it.
        builder.append("if(orgHeight>0){");
        builder.append("while(adElement.parentNode!=null&&adElement.parentNode.tagName.toLowerCase()!=\"body\"){");
        builder.append("var parentEl=adElement.parentNode;");
        builder.append("if(parentEl.tagName.toLowerCase()==\"li\"){");
        // The li allowance accumulates, so the second li ancestor makes it 36.
        builder.append("marginAndPadding=marginAndPadding+18;}");
        builder.append("var spaceHeight=parentEl.offsetHeight-orgHeight-marginAndPadding;");
        builder.append("if(spaceHeight>maxSpaceHeight||spaceHeight<0){break;}");
        builder.append("adElement=parentEl;");
        builder.append("}}");
        builder.append("return adElement;}");
        // Builds a rule with a full css_selector path plus one locator. The locator is either the
        // element's first class and its index among elements with that class, or, when the element
        // has no usable class, the nearest ancestor with a class and the element's index by tag
        // inside it. The rule is sent as JSON.
        builder.append("function saveAdElementInfo(adElement,touchY){");
        // With touchY 0 no rule is saved; this matches the caller's silent mode.
        builder.append("if(touchY==0)return;");
        builder.append("var ruleItem=new Object;");
        builder.append("ruleItem.css_selector=getAdCssSelector(adElement);");
        builder.append("var hasClassName=false;");
        // isNaN is false for a purely numeric className such as "12" or for whitespace only, so
        // those are treated as having no class.
        builder.append("if(adElement.className&&isNaN(adElement.className)){");
        builder.append("var currentClassName=getTransformedClassName(adElement.className);");
        builder.append("if(currentClassName&&currentClassName.length>0){");
        builder.append("hasClassName=true;");
        builder.append("ruleItem.class_name=currentClassName;");
        builder.append("ruleItem.class_name_index=getIndexByClassName(adElement,ruleItem.class_name);");
        builder.append("}");
        builder.append("}");
        // has no class name
        builder.append("if(!hasClassName){");
        builder.append("var parentElmentWithClassName=getParentElementHavingClassName(adElement);");
        // getParentElementHavingClassName returns body when no ancestor carries a class. In that
        // case the tag index is counted across the whole document body.
        builder.append("if(parentElmentWithClassName.tagName.toLowerCase()!=\"body\"){");
        builder.append("ruleItem.parent_class_name=getTransformedClassName(parentElmentWithClassName.className);");
        builder.append("ruleItem.parent_class_name_index=getIndexByClassName(parentElmentWithClassName,ruleItem.parent_class_name);");
        builder.append("ruleItem.tag_index=getIndexByTagName(parentElmentWithClassName,adElement);");
        builder.append("}else{");
        builder.append("ruleItem.tag_index=getIndexByTagName(document.body,adElement);");
        builder.append("}");
        builder.append("ruleItem.tag_name=adElement.tagName;");
        builder.append("}");
        // Every rule starts with hasUsed set to false.
        builder.append("ruleItem.hasUsed=false;");
        // The host string scopes the rule to the current site.
        builder.append("phoenix.addAdBlockRule(document.location.host,JSON.stringify(ruleItem));}");
        // return index of the element in the class array
        builder.append("function getIndexByClassName(adElement,elmentClassName){");
        builder.append("var classIndex=-1;");
        builder.append("var elementArray=document.getElementsByClassName(elmentClassName);");
        builder.append("var elementCount=elementArray.length;");
        builder.append("for(var i=0;i<elementCount;i++){");
        builder.append("if(adElement==elementArray[i]){");
        builder.append("classIndex=i;");
        builder.append("break;");
        builder.append("}");
        builder.append("}");
        builder.append("return classIndex;}");
        /**
         * " abc def "-->"abc"
         */
        builder.append("function getTransformedClassName(orgClassName){");
        builder.append("var transformClassName=\"\";");
        // Splits on single spaces after trimming, so an empty className returns "" and extra
        // spaces between names do not affect the first token.
        builder.append("var classNameArray=trim(orgClassName).split(\" \");");
        builder.append("var classNameArrayLenth=classNameArray.length;");
        builder.append("if(classNameArrayLenth>0){");
        builder.append("transformClassName=classNameArray[0];");
        builder.append("}");
        builder.append("return transformClassName;}");
        /**
         * css selector example:
         * body > DIV.header > UL > LI
         */
        builder.append("function getAdCssSelector(adElement){");
        builder.append("var currentElement=adElement;");
        builder.append("var cssSelector=\"\";");
        builder.append("while(currentElement!=null&&currentElement.tagName.toLowerCase()!=\"body\"){");
        builder.append("var hasClassName=false;");
        builder.append("if(currentElement.className&&isNaN(currentElement.className)){");
        builder.append("var currentClassName=getTransformedClassName(currentElement.className);");
        builder.append("if(currentClassName&&currentClassName.length>0){");
        builder.append("hasClassName=true;");
        builder.append("cssSelector=\" > \"+currentElement.tagName+\".\"+currentClassName+cssSelector;");
        builder.append("}}");
        builder.append("if(!hasClassName){ ");
        builder.append("cssSelector=\" > \"+currentElement.tagName+cssSelector;");
        builder.append("}");
        builder.append("currentElement=currentElement.parentNode;");
        builder.append("}");
        builder.append("cssSelector=\"body\"+cssSelector;");
        builder.append("return cssSelector;}");
        // remove space on left and right
        builder.append("function trim(s){");
        // The doubled backslash in the Java literal reaches JS as a single one, so the regex sees
        // \s and removes leading and trailing whitespace.
        builder.append("return s.replace(/(^\\s*)|(\\s*$)/g, \"\");}");
        // The search begins with adElement itself and stops at the first element with a
        // non-numeric className, or at body.
        builder.append("function getParentElementHavingClassName(adElement){");
        builder.append("var currentElement=adElement;");
        builder.append("while(currentElement!=null&&currentElement.tagName.toLowerCase()!=\"body\"){");
        builder.append("if(currentElement.className&&isNaN(currentElement.className)){");
        builder.append("break;}");
        builder.append("currentElement=currentElement.parentNode;}");
        builder.append("return currentElement;}");
        // Counts descendants of containerElement with the same tag in document order; returns -1
        // when adElement is not among them.
        builder.append("function getIndexByTagName(containerElement,adElement){");
        builder.append("var tagIndex=-1;");
        builder.append("var elementArray=containerElement.getElementsByTagName(adElement.tagName);");
        builder.append("for(var i=0;i<elementArray.length;i++){");
        builder.append("if(elementArray[i]==adElement){");
        builder.append("tagIndex=i;");
        builder.append("break;}}");
        builder.append("return tagIndex;}");
        // Applies unescape up to three times while a % appears after the first character, which
        // undoes URLs encoded several times. Example: "http%253A" becomes "http%3A", then "http:".
        // A % only at index 0 does not trigger decoding.
        builder.append("function urlDecode(str){");
        builder.append("var loopCount=0;");
        builder.append("while(loopCount<3&&str.indexOf(\"%\")>0){");
        builder.append("str=unescape(str);");
        builder.append("loopCount++;}");
        builder.append("return str;}");
        return builder.toString();
    }

    /**
     * Defines an encoder object (__f23__) and an autofill object, then runs it at once.
     * initElement picks the first form that has a text/email input, a password input and a
     * submit-like control. It fills that form with saved credentials and attaches a click listener
     * that offers to save what was typed. Keys and values pass through s52e before reaching
     * phoenix, and stored values pass through s52d after.
     */
    public static String getAutoFillJs(){
        StringBuilder builder = new StringBuilder();
        // s52e writes each char code below 5*N as two table symbols (quotient and remainder by N),
        // and larger codes as three symbols whose leading index is offset by 5. It then prefixes
        // the digit count of the body length and the length itself, so a 14-symbol body starts
        // with "2" then "14". s52d reverses this and returns "" when the prefix is not numeric or
        // the length does not match.
        builder.append("var __f23__={ts:\"8ABC7DLO5MN6Z9EFGdeJfghijkHIVrstuvwWSTUXYabclmnopqKPQRxyz01234\",s52e:function(n){var nl=n.length,t=[],a,b,c,x,m=function(y){t[t.length]=__f23__.ts.charAt(y)},N=__f23__.ts.length,N2=N*N,N5=N*5;for(x=0;x<nl;x++){a=n.charCodeAt(x);if(a<N5)m(Math.floor(a/N)),m(a%N);else m(Math.floor(a/N2)+5),m(Math.floor(a/N)%N),m(a%N)}var s=t.join(\"\");return String(s.length).length+String(s.length)+s},s52d:function(n){var c=n.charAt(0)*1;if(isNaN(c))return\"\";c=n.substr(1,c)*1;if(isNaN(c))return\"\";var nl=n.length,t=[],a,f,b,x=String(c).length+1,m=function(y){return __f23__.ts.indexOf(n.charAt(y))},N=__f23__.ts.length;if(nl!=x+c)return\"\";while(x<nl){a=m(x++);if(a<5)f=a*N+m(x);else f=(a-5)*N*N+m(x)*N+m(x+=1);t[t.length]=String.fromCharCode(f);x++}return t.join(\"\")},};");
        builder.append("var __autofill___={__lastUser___:null,__isUserLogin___:0,__userNameElement___:null,__passWordElement___:null,__buttonElement___:null,");
        builder.append("getLastUser:function(){");
        // The lookup key is the encoded "autofill:"+host, so saved credentials are kept per host.
        // A null result means nothing has been saved.
        builder.append("var user_password=phoenix.getValue(__f23__.s52e(\"autofill:\"+window.location.host));");
        builder.append("if(user_password==null) return;");
        builder.append("user_password=__f23__.s52d(user_password);");
        // The stored form is "user;password" split at the first ';', so the password may itself
        // contain ';' but the user name may not. A value without ';' is ignored.
        builder.append("var postion=user_password.indexOf(\";\");");
        builder.append("if(postion==-1) return;");
        builder.append("__autofill___.__userNameElement___.value=user_password.substring(0,postion);");
        builder.append("__autofill___.__passWordElement___.value=user_password.substring(postion+1);},");
        builder.append("setPasswordAndCheck:function(){");
        // Saving is offered only when both fields were found and both hold text.
        builder.append("if(null===__autofill___.__userNameElement___||null===__autofill___.__passWordElement___||0===__autofill___.__userNameElement___.value.length||0===__autofill___.__passWordElement___.value.length){console.log(\"user name or password is null\");return;}");
        // The key uses the same encoding as getLastUser, so the value saved here is the one read
        // back later.
        builder.append("phoenix.confirmSavePassword(__f23__.s52e(\"autofill:\"+window.location.host),__f23__.s52e(__autofill___.__userNameElement___.value+\";\"+__autofill___.__passWordElement___.value));},");
        builder.append("checkUserName:function(input){");
        builder.append("if(\"undefined\"!==typeof(input.id)&&null!==input.id.match(/username/i)){");
        builder.append("return true;");
        builder.append("}");
        builder.append("if(\"undefined\"!==typeof(input.className)&&null!==input.className.match(/username/i)){");
        builder.append("return true;");
        builder.append("}");
        builder.append("return false;");
        builder.append("},");
        // An image-type input counts as the button only if its id or class mentions submit or
        // button, case-insensitively.
        builder.append("checkImage:function(input){");
        builder.append("if(\"image\"!==input.type){return false;}");
        builder.append("if(\"undefined\"!==typeof(input.id)&&null!==input.id.match(/submit|button/i)){");
        builder.append("return true;");
        builder.append("}");
        builder.append("if(\"undefined\"!==typeof(input.className)&&null!==input.className.match(/submit|button/i)){");
        builder.append("return true;");
        builder.append("}");
        builder.append("return false;");
        builder.append("},");
        builder.append("initElement:function(){");
        builder.append("var forms=document.getElementsByTagName(\"form\");");
        builder.append("if(forms.length==0) return;");
        builder.append("var id=0;");
        builder.append("for(id=0;id<forms.length;id++){");
        builder.append("var tmp=forms[id].getElementsByTagName(\"input\");");
        // Fields are reset for every form so that elements found in an earlier, incomplete form do
        // not carry into the next one.
        builder.append("__autofill___.__userNameElement___=null;__autofill___.__passWordElement___=null;__autofill___.__buttonElement___=null;");
        // A form with fewer than two inputs cannot hold both a user field and a password field.
        builder.append("if(tmp.length<2) continue;");
        builder.append("var index=0;");
        builder.append("for(;index<tmp.length;index++){");
        // The first text/email input becomes the user field. Password and button are overwritten
        // by each later match, so the last of each is kept.
        builder.append("if(\"undefined\"!==typeof(tmp[index].type)&&null===__autofill___.__userNameElement___&&(\"text\"===tmp[index].type||\"email\"===tmp[index].type)){");
        builder.append("__autofill___.__userNameElement___=tmp[index];}");
        builder.append("else if(\"undefined\"!==typeof(tmp[index].type)&&\"password\"===tmp[index].type){");
        builder.append("__autofill___.__passWordElement___=tmp[index];");
        builder.append("}");
        builder.append("else if(\"undefined\"!==typeof(tmp[index].type)&&(\"button\"===tmp[index].type||\"submit\"===tmp[index].type||__autofill___.checkImage(tmp[index]))){");
        builder.append("__autofill___.__buttonElement___=tmp[index];");
        builder.append("}");
        builder.append("}");
        // With no button-like input, the form falls back to its first button element; a form with
        // neither is skipped.
        builder.append("if(null===__autofill___.__buttonElement___){");
        builder.append("tmp=forms[id].getElementsByTagName(\"button\");");
        builder.append("if(tmp.length===0) continue;__autofill___.__buttonElement___=tmp[0];}");
        builder.append("if(null===__autofill___.__userNameElement___||null===__autofill___.__passWordElement___ ||null===__autofill___.__buttonElement___) continue;");
        builder.append("__autofill___.getLastUser();var node=__autofill___.__buttonElement___;");
        // Climbs while the parent has the same nonzero clientHeight, so the listener sits on the
        // outermost wrapper that exactly encloses the button and catches clicks on that wrapper
        // too.
        builder.append("while(typeof(node.parentNode)!=\"undefined\"&&node.clientHeight>0&&node.clientHeight==node.parentNode.clientHeight){node=node.parentNode;}");
        builder.append("node.addEventListener(\"click\",__autofill___.setPasswordAndCheck,false);");
        // Only the first complete form is filled and wired.
        builder.append("break;}},");
        builder.append("readWork:function(){__autofill___.initElement();},};");
        builder.append("__autofill___.readWork();");
        return builder.toString();
    }

    /**
     * On first injection, registers a document touchstart listener that stores in
     * ___phx_touch_url__ the image URL under the touch: an img src, or a url(...) from inline
     * background or background-image. The touched element's subtree is searched first, then the
     * children of up to two ancestors. The host reads the result through __phx_get_div_bg_img__().
     * Searches run synchronously inside the handler.
     */
    public static String getDivBgJs(){
        StringBuilder builder=  new StringBuilder();
        // The var declaration of ___get_div_bg__ further down is hoisted, so on first injection
        // typeof gives "undefined". After that it holds a function, and a later injection takes
        // the else branch.
        builder.append("if(typeof(___get_div_bg__)==\"undefined\"){");
        builder.append("console.log(\"register touch listener\");");
        builder.append("document.addEventListener('touchstart',function(e){");
        // Each touch resets the search depth to 2 and clears the previous URL before searching.
        builder.append("e= e || window.Event;var target = e.target || e.srcElement;___phx_spider_deep__=2;___phx_touch_url__=null;___get_div_bg_timer__(target)});");
        builder.append("function __phx_get_div_bg_img__(){return ___phx_touch_url__;}");
        builder.append("function ___get_div_bg_timer__(e){");
        // A URL found here has one pair of surrounding double quotes stripped before it is stored.
        builder.append("var imageUrl=___get_div_bg__(e);if(imageUrl!=null){");
        builder.append("imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");console.log(imageUrl);___phx_touch_url__=imageUrl;}else{");
        // Each step moves to the parent and searches all of its children, stopping as soon as a
        // URL is stored or the depth runs out.
        builder.append("while(___phx_spider_deep__>0&&___phx_touch_url__==null){___phx_spider_deep__--;e=e.parentNode;for(var i=0;i<e.children.length;i++){");
        builder.append("if(e!=e.children[i]){imageUrl=___get_div_bg__(e.children[i]);if(imageUrl!=null){");
        builder.append("imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");console.log(imageUrl);___phx_touch_url__=imageUrl;return;}");
        builder.append("}");
        builder.append("}");
        builder.append("}");
        builder.append("console.log(\"no background found\");");
        builder.append("}}");
        // Only inline styles are read, not computed ones. A value must start with "url", and the
        // text between the first "(" and the next ")" is taken. Example: url("a.png") no-repeat
        // gives a.png. Otherwise children are searched depth-first. Nothing found yields
        // undefined, which the callers' !=null tests treat as absent.
        builder.append("var ___get_div_bg__ = function(obj){");

        builder.append("if(obj.tagName == \"IMG\"){");
        builder.append("return obj.src;");
        builder.append("}");

        // The background shorthand is checked before backgroundImage; a shorthand that starts with
        // a colour does not match here.
        builder.append("if(obj.style.background!=null&&obj.style.background!=\"\"&&obj.style.background.indexOf(\"url\") == 0){");
        builder.append("imageUrl = obj.style.background.split(\"(\")[1].split(\")\")[0];");
        builder.append("imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");return imageUrl;}");

        builder.append("else if(obj.style.backgroundImage!=null&&obj.style.backgroundImage!=\"\"&&obj.style.backgroundImage.indexOf(\"url\") == 0){");
        builder.append("imageUrl = obj.style.backgroundImage.split(\"(\")[1].split(\")\")[0];");
        builder.append("imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");return imageUrl;}");
        builder.append("else{");
        builder.append("for(var i= 0;i < obj.children.length;i++){");
        builder.append("imageUrl=___get_div_bg__(obj.children[i]);if(imageUrl!=null){return imageUrl;}");
        builder.append("}");
        builder.append("}");
        builder.append("};");
        builder.append("}else{console.log(\"fb image js, run yet\");}");

        return builder.toString();
    }

    /**
     * Runs fbVideoSpider at once, which returns on youtube.com hosts. Otherwise, after 100 ms it
     * attaches play and playing listeners to every video present then. On playback, parser_video
     * gathers the video URL and poster, falls back to the parent's background image and data-store
     * JSON, and reports through phxCommitVideoUrl. phxVideoIsFound then stops any further reports
     * from this page.
     */
    public static String getFacebookVideoSpiderJs(){
        StringBuilder builder=  new StringBuilder();
        builder.append("fbVideoSpider();");
        builder.append("var phxVideoSpiderTimerId=-1;var isParser=false;var phxVideoIsFound=false;");
        builder.append("function fbVideoSpider(){if(window.location.host.indexOf('youtube.com')>=0)return;");
        builder.append("isParser=false;phxVideoSpiderTimerId=setTimeout(function(){");
        builder.append("var videos=document.getElementsByTagName(\"video\");if(videos.length==0)return;");
        builder.append("for(var i=0;i<videos.length;i++){videos[i].addEventListener('play',function(){parser_video(this)});");
        builder.append("videos[i].addEventListener('playing',function(){parser_video(this)})}},100)};");

        builder.append("function parser_video(video){try{if(video){");
        builder.append("if(phxVideoIsFound)return;");
        // isParser stays true until the end of a parse, so a nested call during one parse returns
        // immediately.
        builder.append("if(isParser)return;");
        builder.append("isParser=true;");
        builder.append("var videoSrc=\"\";");
        builder.append("var imgUrl=\"\";");
        builder.append("if(video.hasAttribute('poster')){");
        builder.append("imgUrl=video.poster;}");
        builder.append("if(video.src){");
        builder.append("videoSrc=video.src;}");
        builder.append("else{");
        builder.append("var phxVideoSource=video.getElementsByTagName(\"source\");");
        builder.append("if(phxVideoSource.length>0){");
        builder.append("for(var j=0;j<phxVideoSource.length;j++){");
        // Among source children, only mp4, 3gp and 3gpp types are accepted, and the first match
        // wins.
        builder.append("if(phxVideoSource[j].type==\"video/mp4\"||phxVideoSource[j].type==\"video/3gp\"||phxVideoSource[j].type==\"video/3gpp\"){");
        builder.append("videoSrc=phxVideoSource[j].src;break}}}}");
        builder.append("var regExp=new RegExp(\"^http\");if(!regExp.test(videoSrc)){");
        builder.append("videoSrc=''}");
        builder.append("if(imgUrl==''||typeof imgUrl=='undefined'){");
        builder.append("imgUrl=get_video_image(video.parentNode);}");
        builder.append("if(videoSrc==''||typeof videoSrc=='undefined'){");
        builder.append("videoSrc=get_video_url(video.parentNode);}");
        // Nothing is reported when no http URL could be found by either route.
        builder.append("if(videoSrc!=''&&typeof videoSrc!='undefined'){");
        builder.append("console.log('src==='+videoSrc+\"\\n,imgUrl==\"+imgUrl+\",\\ntitle==\"+document.title);");
        builder.append("phxCommitVideoUrl(videoSrc,document.title,imgUrl);");
        builder.append("}}}catch(e){console.log(e);}");
        builder.append("isParser=false;};");

        // Same inline-background search as in getDivBgJs but without the img check, starting at
        // the video's parent.
        builder.append("var get_video_image=function(obj){");
        builder.append("console.log('get_video_image....'+obj.tagName);");
        builder.append("if(obj.style.background!=null&&obj.style.background!=\"\"&&obj.style.background.indexOf(\"url\") == 0){");
        builder.append("imageUrl = obj.style.background.split(\"(\")[1].split(\")\")[0];");
        builder.append("imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");return imageUrl;}");

        builder.append("else if(obj.style.backgroundImage!=null&&obj.style.backgroundImage!=\"\"&&obj.style.backgroundImage.indexOf(\"url\") == 0){");
        builder.append("imageUrl = obj.style.backgroundImage.split(\"(\")[1].split(\")\")[0];");
        builder.append("imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");return imageUrl;}");
        builder.append("else{");
        builder.append("for(var i= 0;i < obj.children.length;i++){");
        builder.append("imageUrl=get_video_image(obj.children[i]);if(imageUrl!=null){return imageUrl;}}}};");

        // Reads the element's data-store attribute as JSON and returns its src when it starts with
        // http. Parse errors are swallowed and "" is returned.
        builder.append("var get_video_url=function(obj){");
        builder.append("console.log('get_video_url....'+obj.tagName);");
        builder.append("try{if(obj.hasAttribute('data-store')){");
        builder.append("var json=JSON.parse(obj.dataset.store);var src=json.src;");
        builder.append("var phxReg=new RegExp(\"^http\");");
        builder.append("if(phxReg.test(src)){return src;}}}catch(e){}");
        builder.append("return\"\"};");

        // Marks the video as found and cancels the pending timer before handing url, title and
        // image to the host.
        builder.append("function phxCommitVideoUrl(url,title,img){console.log('url=='+url+'\\nimg=='+img+'\\ntitle=='+title);phxVideoIsFound=true;clearTimeout(phxVideoSpiderTimerId);phoenix.OnVideoFound(url, title, img)}");
        return builder.toString();
    }

    public static String getOperaNewsJs(){
        // Clicks the element with id expand if present, and detaches the other looked-up element
        // from its parent. Each step is skipped when its element is missing.
        return "var __expand__ = document.getElementById('expand');var __opera_a_d__ = document.getElementById('opera_ad');if (__expand__ != null) { __expand__.click()}if (__opera_a_d__ != null) { __opera_a_d__.parentNode.removeChild(__opera_a_d__)}";
    }

    public static String getTranslateJs(){
        // Reschedules itself every 100 ms until the gt-nvframe iframe exists, then removes it and
        // resets body top to 0 so the page moves back up.
        return "phxRemoveTranslateHeader();function phxRemoveTranslateHeader(){var iframeele=document.getElementById('gt-nvframe');if(iframeele!=null){iframeele.parentNode.removeChild(iframeele);document.body.style.top=0;}else{setTimeout(\"phxRemoveTranslateHeader();\", 100);}}";
    }

    /**
     * On first injection, sets up state and runs phxVideoSpider. Each pass first tries
     * site-specific handlers, then reports http videos at least half the page width. phxVideoLoop
     * schedules the next pass 2000 ms later, up to phxVideoSpiderTickCount (5) times. Handlers
     * report JSON arrays of {title,imageUrl,url,quality} straight to phoenix.OnVideoFound, while
     * the generic path reports url, title and image through phxCommitVideoUrl.
     */
    public static String getVideoSpiderJs(){
        StringBuilder builder = new StringBuilder();
        // phxVideoSpiderTicks is declared with var inside the block and hoisted, so it is
        // undefined only on first injection. A later injection just logs the current count.
        builder.append("if(typeof(phxVideoSpiderTicks)==\"undefined\"){");
        builder.append("var phxVideoSpiderTickCount=5;var phxVideoSpiderTickGap=2000;");
        builder.append("var phxVideoSpiderTicks=0;");
        builder.append("var phxVideoIsFound=false;");
        builder.append("var phxVideoSpiderTimerId=-1;");
        // Calls through phxTimer keep using the setTimeout captured here even if the page later
        // reassigns window.setTimeout.
        builder.append("var phxTimer=window.setTimeout;");
        builder.append("phxVideoSpider()");
        builder.append("}else{");
        builder.append("console.log(\"result has existed =\"+phxVideoSpiderTicks)}");
        builder.append("function phxVideoSpiderRestart(){");
        // Setting ticks to count-1 allows exactly two more passes. Example with count 5: ticks
        // becomes 4, the pass 3000 ms later raises it to 5 and schedules one more, and that next
        // pass raises it to 6 and stops.
        builder.append("phxVideoIsFound=false;phxVideoSpiderTicks=phxVideoSpiderTickCount-1;");
        builder.append("phxVideoSpiderTimerId=phxTimer(\"phxVideoSpider()\",3000);};");

        builder.append("function phxVideoSpider(){");
        builder.append("if(phxVideoIsFound){return;}");
        //special process for known video sites
        builder.append("if(phxHandleXVideo()){return;}if(phxHandlePornhub()){return;}if(phxHandlerYouporn()){return;}if(phxHandlerRedTube()){return;}if(phxHandlerVideo()){return;}");
        // On youtube.com the pass ends here, before phxVideoLoop, so no further ticks are
        // scheduled.
        builder.append("if(window.location.host.indexOf('youtube.com')>=0){return;}");
        // The next tick is scheduled before scanning, so a pass that finds no video elements still
        // retries.
        builder.append("phxVideoLoop();");
        builder.append("var videos=document.getElementsByTagName(\"video\");");
        builder.append("if(videos.length==0){return;}");
        builder.append("var phxReg=new RegExp(\"^http\");");
        builder.append("for(var i=0;i<videos.length;i++){");
        builder.append("var phxVideoSrc=\"\";");
        builder.append("if(videos[i].src){");
        builder.append("var phxVideoSrc=videos[i].src;}");
        builder.append("else{var phxVideoSource=videos[i].getElementsByTagName(\"source\");");
        builder.append("if(phxVideoSource.length>0){");
        builder.append("for(var j=0;j<phxVideoSource.length;j++){");
        builder.append("if(phxVideoSource[j].type==\"video/mp4\"||phxVideoSource[j].type==\"video/3gp\"||phxVideoSource[j].type==\"video/3gpp\"){");
        builder.append("phxVideoSrc=phxVideoSource[j].src;break;}}}}");

        builder.append("var img='';");
        builder.append("if(videos[i].poster){");
        builder.append("img=videos[i].poster;}");

        // Besides an http src, the video must be at least half the body width. For example, with a
        // 360px body a 200px video qualifies and a 150px one does not. The loop does not stop
        // after a commit, so every qualifying video is reported.
        builder.append("if(phxReg.test(phxVideoSrc)&&videos[i].offsetWidth>=(document.body.offsetWidth/2)){");
        builder.append("phxCommitVideoUrl(phxVideoSrc,document.title,img)}}};");

        // Example with count 5: starting from 0, passes that raise ticks to 1 through 5 each
        // schedule another, and the call that reaches 6 schedules nothing.
        builder.append("function phxVideoLoop(){");
        builder.append("phxVideoSpiderTicks++;");
        builder.append("if(phxVideoSpiderTicks<=phxVideoSpiderTickCount){");
        builder.append("phxVideoSpiderTimerId=phxTimer(\"phxVideoSpider()\",phxVideoSpiderTickGap);");
        builder.append("}else{return;}");
        builder.append("};");

        builder.append("function phxCommitVideoUrl(url,title,img){");
        // Pushing ticks past the count stops phxVideoLoop from scheduling, and clearTimeout
        // cancels a tick that is already pending.
        builder.append("phxVideoSpiderTicks=phxVideoSpiderTickCount+1;");
        builder.append("phxVideoIsFound=true;");
        builder.append("clearTimeout(phxVideoSpiderTimerId);");
        builder.append("if(img===undefined){img='';}");
        builder.append("phoenix.OnVideoFound(url, title,img);};");

        //xvideos
        builder.append("function phxHandleXVideo(){");
        // On matching hosts, if the page's html5player global exists, its high and low URLs are
        // reported and the function returns true even when none were defined. Returning true ends
        // the pass before phxVideoLoop, so no new tick is scheduled, and phxVideoIsFound is left
        // unchanged. If the global is missing, a retry is scheduled and false lets the other
        // checks run.
        builder.append("if(window.location.host.indexOf('xnxx')<0&&window.location.host.indexOf('xvideos')<0)return false;");
        builder.append("if(typeof(html5player)!=\"undefined\"){");
        builder.append("var resultData=[];");
        builder.append("var title=\"\";");
        builder.append("var img=\"\";");
        builder.append("try{");
        builder.append("title=html5player.video_title;");
        builder.append("img=html5player.url_thumb;");
        builder.append("var url_high=html5player.url_high;");
        builder.append("var url_low=html5player.url_low;");
        builder.append("if(typeof(url_high)!='undefined'){");
        builder.append("var data={};data.title=title;data.imageUrl=img;data.url=url_high;data.quality='high';resultData.push(data);}");
        builder.append("if(typeof(url_low)!='undefined'){");
        builder.append("var data={};data.title=title;data.imageUrl=img;data.url=url_low;data.quality='low';resultData.push(data);}");
        builder.append("}catch(error){console.log(error);}");
        builder.append("if(resultData.length>0){");
        builder.append("phoenix.OnVideoFound(JSON.stringify(resultData));");
        builder.append("}console.log('resultData====='+JSON.stringify(resultData));");
        builder.append("return true;");
        builder.append("}else{phxVideoLoop();}");
        builder.append("return false;}");

        //pornhub
        builder.append("function phxHandlePornhub(){");
        // Takes the unique-id attribute of the video-element and uses the part after the first
        // underscore; e.g. "player_123" leads to the global flashvars_123, which is resolved with
        // eval. Up to four quality URLs are listed from highest to lowest. An undefined global
        // throws inside the try, and the catch schedules a retry. A page without the element
        // returns false with no retry.
        builder.append("if(window.location.host.indexOf('pornhub')<0)return false;");
        builder.append("try{var player=document.querySelector('video-element');var player_video_id;");
        builder.append("if(player){player_video_id=player.getAttribute('unique-id');");
        builder.append("player_video_id=player_video_id.split(\"_\")[1];}");
        builder.append("if(typeof(player_video_id)!=\"undefined\"){");
        builder.append("var resultData=[];");
        builder.append("var flashvars=eval(\"flashvars_\"+player_video_id);");
        builder.append("if(typeof(flashvars)!=\"undefined\"){");
        builder.append("var video_title=flashvars.video_title;");
        builder.append("var image_url=flashvars.image_url;");
        builder.append("if(typeof(flashvars.quality_1080p)!='undefined'){");
        builder.append("var data={};data.title=video_title;data.imageUrl=image_url;data.url=flashvars.quality_1080p;data.quality='1080p';resultData.push(data);}");
        builder.append("if(typeof(flashvars.quality_720p)!='undefined'){");
        builder.append("var data={};data.title=video_title;data.imageUrl=image_url;data.url=flashvars.quality_720p;data.quality='720p';resultData.push(data);}");
        builder.append("if(typeof(flashvars.quality_480p)!='undefined'){");
        builder.append("var data={};data.title=video_title;data.imageUrl=image_url;data.url=flashvars.quality_480p;data.quality='480p';resultData.push(data);}");
        builder.append("if(typeof(flashvars.quality_240p)!='undefined'){");
        builder.append("var data={};data.title=video_title;data.imageUrl=image_url;data.url=flashvars.quality_240p;data.quality='240p';resultData.push(data);}");        builder.append("if(resultData.length>0){");
        builder.append("phoenix.OnVideoFound(JSON.stringify(resultData));");
        builder.append("}console.log('pornhub====='+JSON.stringify(resultData));");
        builder.append("return true;");
        builder.append("}}}catch(e){");
        builder.append("phxVideoLoop();");
        builder.append("}");
        builder.append("return false;}");

        //xhamster
        builder.append("function phxHandleXhamster(){");
        builder.append("if(window.location.host.indexOf('xhamster.com')<0)return false;");
        builder.append("try{var mp4;");
        builder.append("try{mp4=window.initials.xplayerSettings.sources.standard.mp4;}catch(e){}");
        builder.append("if(typeof(mp4)!='undefined'){");
        builder.append("var title=\"\";");
        builder.append("var img=\"\";");
        builder.append("try{title=window.initials.videoEntity.title;");
        builder.append("img=window.initials.videoEntity.thumbBig;");
        builder.append("}catch(e){}");
        builder.append("var resultData=[];");
        builder.append("for(var i=0;i<mp4.length;i++){");
        builder.append("var data={};data.title=title;data.imageUrl=img;data.url=mp4[i].fallback;data.quality=mp4[i].label;resultData.push(data);}");
        builder.append("if(resultData.length>0){");
        builder.append("phoenix.OnVideoFound(JSON.stringify(resultData));");
        builder.append("}console.log('pornhub====='+JSON.stringify(resultData));");
        builder.append("return true;}");
        builder.append("}catch(e){console.log('phxHandleXhamster...'+e.toString());");
        builder.append("phxVideoLoop();}");
        builder.append("return false;}");

        builder.append("function phxHandlerRedTube(){");
        // The id of the first .rt_player element names a property of
        // page_params.video_player_setup, which is resolved with eval. Four quality URLs are
        // listed from highest to lowest. Any exception, for example from a missing page_params,
        // schedules a retry.
        builder.append("if(window.location.host.indexOf('redtube.com')<0)return false;");
        builder.append("try{var itemID=\"\";");
        builder.append("if(document.querySelector('.rt_player')!=null){");
        builder.append("itemID=document.querySelector('.rt_player').getAttribute(\"id\");");
        builder.append("if(itemID!=null){");
        builder.append("var player=eval(\"page_params.video_player_setup.\"+itemID);");
        builder.append("if(typeof(player)!='undefined'){");
        builder.append("var resultData=[];");
        builder.append("var img=player.playervars.image_url;");
        builder.append("var title=player.playervars.video_title;");
        builder.append("var quality_240p_url=player.playervars.quality_240p;");
        builder.append("var quality_480p_url=player.playervars.quality_480p;");
        builder.append("var quality_720p_url=player.playervars.quality_720p;");
        builder.append("var quality_1280_url=player.playervars.quality_1280;");
        builder.append("if(typeof(quality_1280_url)!=\"undefined\"){");
        builder.append("var data={};data.title=title;data.imageUrl=img;data.url=quality_1280_url;data.quality='1280p';resultData.push(data);");
        builder.append("}if(typeof(quality_720p_url)!=\"undefined\"){");
        builder.append("var data={};data.title=title;data.imageUrl=img;data.url=quality_720p_url;data.quality='720p';resultData.push(data);");
        builder.append("}if(typeof(quality_480p_url)!=\"undefined\"){");
        builder.append("var data={};data.title=title;data.imageUrl=img;data.url=quality_480p_url;data.quality='480p';resultData.push(data);");
        builder.append("}if(typeof(quality_240p_url)!=\"undefined\"){");
        builder.append("var data={};data.title=title;data.imageUrl=img;data.url=quality_240p_url;data.quality='240p';resultData.push(data);");
        builder.append("}");
        builder.append("if(resultData.length>0){");
        builder.append("phoenix.OnVideoFound(JSON.stringify(resultData));");
        builder.append("}console.log('redtube====='+JSON.stringify(resultData));");
        builder.append("return true;");
        builder.append("}}}");
        builder.append("}catch(e){console.log('phxHandlerRedTube...'+e.toString());");
        builder.append("phxVideoLoop();}");
        builder.append("return false;}");

        //youporn
        builder.append("function phxHandlerYouporn(){");
        // Title and poster lookups may fail without stopping the handler. Once
        // page_params.videoPlayer exists, only mp4 entries of mediaDefinition are reported, each
        // with its own quality label. true is returned even when none of them is mp4.
        builder.append("if(window.location.host.indexOf('youporn.com')<0)return false;");
        builder.append("try{var img=\"\";");
        builder.append("var title=\"\";");
        builder.append("try{");
        builder.append("img=page_params.videoPlayer.playerParams.mainRoll.poster;");
        builder.append("title=page_params.videoPlayer.playerParams.mainRoll.title;");
        builder.append("}catch(e){console.log(e);}");
        builder.append("if(typeof(page_params)!=\"undefined\"&&typeof(page_params.videoPlayer)!=\"undefined\"){");
        builder.append("var mediaDefinition=page_params.videoPlayer.mediaDefinition;var resultData=[];");
        builder.append("for(var i=0;i<mediaDefinition.length;i++){");
        builder.append("if(mediaDefinition[i].format=='mp4'){");
        builder.append("var data={};data.title=title;data.imageUrl=img;data.url=mediaDefinition[i].videoUrl;data.quality=mediaDefinition[i].quality;resultData.push(data);}}");
        builder.append("if(resultData.length>0){");
        builder.append("phoenix.OnVideoFound(JSON.stringify(resultData));");
        builder.append("}console.log('pornhub====='+JSON.stringify(resultData));");
        builder.append("return true;");
        builder.append("}");
        builder.append("}catch(e){");
        builder.append("console.log('phxHandlerRedTube...'+e.toString());");
        builder.append("phxVideoLoop();}");
        builder.append("return false;}");

        builder.append("function phxHandlerVideo(){");
        // Reports the first link that carries a download attribute and points at an .mp4 or .mp3
        // file. It goes through phxCommitVideoUrl, which also stops further ticks. An empty
        // download attribute is falsy and does not count.
        builder.append("if(window.location.host.indexOf('waploaded.com')<0)return false;");
        builder.append("var array=document.querySelectorAll('a');");
        builder.append("for(var i=0;i<array.length;i++){");
        builder.append("var url=array[i].href;");
        builder.append("var download=array[i].getAttribute(\"download\");");
        builder.append("if(download&&(url.indexOf('.mp4')>=0||url.indexOf('.mp3')>=0)){");
        builder.append("phxCommitVideoUrl(url,document.title,'');");
        builder.append("return true;");
        builder.append("}");
        builder.append("}");
        builder.append("return false;");
        builder.append("}");


        return builder.toString();
    }

    public static String getVideoSpiderRestartJs(){
        // Does nothing unless getVideoSpiderJs has already defined phxVideoSpiderRestart in this
        // page.
        return "if(typeof(phxVideoSpiderRestart)!=\"undefined\"){phxVideoSpiderRestart();}";
    }

    public static String getYoutubeJs(){
        // Guarded by __phx_tick__, this polls #player every 500 ms. When the player holds a video,
        // its content is replaced by an inline image centred via negative margins, a click on it
        // reports the page URL to phoenix.onYoutubeVideoPlay, and timer ids 0 to 99 are cleared.
        // Timeouts and intervals share one id pool in browsers, so skipping phxIntervalId keeps
        // this poller alive. After ten polls that find the image still first (about 5 s), the
        // interval stops.
        return "if(typeof(__phx_tick__)==\"undefined\"){var __phx_tick__=0;var phxIntervalId=setInterval(\"phxYoutubeCustomer();\",500);function phxYoutubeCustomer(){var phxplayer=document.getElementById(\"player\");if(typeof(phxplayer)==\"undefined\"||phxplayer==null){return}var v=phxplayer.getElementsByTagName('video');if(v.length>0){phxplayer.innerHTML='<img src=\"data:image/webp;base64,UklGRoYJAABXRUJQVlA4WAoAAAAQAAAA7wAAqAAAQUxQSLgEAAABd8egbSNJ5/Bnvf8hiIj8XOY2ss1jEDLnJlN+yhwycgq5CaB229qxt7pi27Zt27ZT22ZUt1Hdvqht27Ztt3HuP/H6DfanM05E/yeA+k0VdX19Kxt3T//wkPik1KL8spHDRk6ZOml2TU3N0ubGxlUb+BwOZ9OOQ/slPriXs5nD4fJaVjY2raqtqVk4dfK0cUNHDikozklKigwN9vJ2sDHV11ZVoIFaUcfU0SsoIb14yPgZtUtbN207cOrctTtPX3z40tbWy/rrzrafn948e3Dz0rlju/jrVtXPnTy6PCc52t/FUl+tP1Ix8YnNGjq5ppG3/+z1x29/dbJBZM+/Ty/vXTyxY239rNFFySF2un1NP3zUyqNXP3SywfOfB+e5czOd1PqE+fDdz/6ywfqn64tD5c1/Sycb7N8fpiRH4QcYhG+mKsqJdiuD8WmEXMz+wpA84ykz3VMMzUoZaT1ieFbJxPklQ3SGDHK6GaYHpebOYF0rrce4sHTprGPI2kqjmkH7Rgpqndiw6ZItY+D26kmiyeAdI8lQfF5J8hgfliJeIAP4rHg7EWJ24pgwiBvFGY3RB3HOYcQCRRn3grRc1GgG8ntR+1Bi1iIewhQkTP0PTOOFhTGYDwsbj9MHYZtxYnZC7gJVJKDXDVSDgA8DmiuQgNRJgeFIPRJYiNQfTSJaixRzIKJDUAUT0U2ocokU3kI1lki/A6oFRE4M6haicKz2EWVjdZloGFYPiaZh9UGJlmPVZUocrJgbHQQriM6DFU/3wCpReAPWaI0fYE0z6QarwYWB3eqPFj8CrQPJaJ3OQ+t8JVqXR6J1bTxat2agdbcWrUcL0Hq4FK1nzWi9akTr5f//+++PJrReLUfr+QK0Htai9XgGWvcmonV7FFrXq9G6ko/W+VS0zkShdTgAra1uaK017wFridYvsGYpvgNrLD0Eq4IugZVMR8AKJT5YHrQKqx4zmoXVFxUaidUTonysrhJFYXWIyBWrNURGXVDVESl+gGoCEd2BqpCIjkIVTkQboXIhonqk2nWJaDRSz4mI0pA6K+CP1DYBE6SWCtAToCqFbAPKQ8h0nL4rCYnD6QwJ1WmHaaYwegZTpIgTMDmImIbSd2URNiitI9E3QUoQYyZGv5XEcMCIR+KegshXrESEbpP4nwCqlGA6Pt+VJDDCZw5Juh0eC4lM0Wkhyedi06YmBToGTTBJU+UrMONIugm4nCRpT0TlhpbUKLodko0kS5evgDSQbO1uwlFHMq/5DMWjbJJDzSU4dA0hOXVe9QuDVjuSX8NZdwd9bUsdSM59J596+muw1vt870hT6pM6ARV1Wy996BpEdXy4um1mqhX1cRXT0PKa5VtOX338sa1nENL27fmdC0e4jXUTy1P8jFWof1U1sHQLiEsrGjJhZu2y1Zt3HDpz/vq9Z68/fm/rGAi62759eP3g1qVzR7ZvaqqfP3lkWUZioIeNoSYNvCpa+sbW9l6eQaExScmFBaUjho6bNnleTc3ipUtWNDU2rlm3Zj2Hw+Hv3LF998H9+/cdOXFc3GP79+/ff3DP9h07dvA4HM66NetaVzWtXLJ0UU3N7MmTR4woLcxOigsN9nG1sdDXVKF+EFZQOCCoBAAA0CEAnQEq8ACpAD5RKJFGo6KhoaI12HhwCglnbrzwG2OSTuY8eBYmwB2zBs/i1xM/fSql+Ib/h/w57QHmK/XX9T/fR9Bv/M9QD+q9QBz5P7IfBx+2n60+z1/9NZqAgcNcqxgVpLJnn66ecT6X9gPpJejMGdDgc6dZZ0wbg6tOdhTxdKBk6UALlFhDJpvHscM7cG+DZH8nVnI2r50T/T/VG1JjaT7wMQzlnLGflIkZrQSOKFFEMTMWgo/m8/+L0a2tkpfbOxEBQrnzgoYf0cvKEOH1ZVcAv1OZQf+Uzv/3VwzdATXnSccKJB/RKgHNtiVpaHda76GnrsY3T8pJmCWl9We3rivpZPN3OfdCcefMXhA0bxdZJ6EAAP7w73az++TLproefPe9/4s9KdTxz/+FNfhTX4U14mCpm2rwjazTWo1rviJgG9zj67uzmKHaWVpn2u48xA+1Ho8PeGzv+zn4pfVvCsYq+ES9GmiBdtoZEY5ciQkldkhhzuj02i2cAuVoEmyFDOpU3EfgAtXBiLoAAF2pXQE88KHSMknmr+y/9eP1hPcz9Tl1DVCvkV6CZkEGkAHcefa5XzxgXvJ8quDDW3ly6/Y8dfQM4e6I2mW94rrIP26T795aES2M44vJumseNqPbCfF7rX7goSX4ONOl+k0srutcfNlInpD6Y+kkIW1QLQNTQY2lSxbUmRl+HnZ6V4JMz9sduNNIcpu0nL93c/DeAAhKwUOUJk5ABA0HDjd6sHUw1KMTVEOmczUSP7bWWv807J/6Lph9h+ChX88nihhkGV4VhFqfe2PduQkClh5M77nGx/y3fFK6lX34oano0eT8OLGiBEYxWZliPlTDWobYju2hiU6kE17GCqcFEUUJDFo0BS7mcvXbz0LmcqJoTJ/lfKwc7Sjv4JUEBUuONyGjNzl6YMHhWV+WAaKWnjKEgvJJucwf2/7Zrpt1e/K7UEovtAhm2nNZyZfTtj1zch6c7gQpxKgLRsXqvlzeYA2EfaRt3fNbn4TAxu6GdXpTUg/uon/SYOnh4kBJlq0L6Lr7Av6uXIGz2qNWLN5SXqiymwXcID+gniE7WzyMAgNORGObMmsVZIOBzD2fwGi2c/5TUnahDOZg5RCVmWUsurhI7d46BZTXdgD0rMAAzslGLhg1ZF9dLC6LPXumhnGZ/yw8f8i0FTZh3l+/DK1FVYqzG8ymEyeJdwotldNmCPV11jfn8lOakpVqvI071QV+2ROTe4ltQ0SvaAueDwpwFdRhWUl7zjmT7N/7zQCWG00s0DY9Q0I/h0HhpQ5WK+St2QMaM25JV7/Pkw0K+JSJ0H6BhW4ujma1oiMZZp5cfeiK9kzVfAhB8GdbyolIk0KmOCo7nA2jg7p4MujlZElqGNR6FzUkazFyO5gEiHNhWZLjlo/DeK4XqbkqnbWFCgcZ+MGIZWsogBcLoeHtmPIC4D489ZcU1W6N9i2KSWErhBwAAA8KLqwOno6XwSa9WnMUihJsE2IKWAAIOccYdGz0etxIvLA/jIBvVClus9RhKvKP7loTPlvcQbh4/AwXv4v/AN1muZcTL7K6gS18F9DVEOi6Lm5g7yAAAA==\" style=\"position:absolute; width:48px; left:50%; top:50%; margin-left:-24px; margin-top:-16px;\" />';phxplayer.onclick=function(){phoenix.onYoutubeVideoPlay(window.location.href)};for(var i=0;i<100;i++){if(i!=phxIntervalId){clearTimeout(i)}}}else{if(__phx_tick__>=10){clearInterval(phxIntervalId);return}if(phxplayer.children.length>=1&&phxplayer.children[0].tagName==\"IMG\"){__phx_tick__++}}}}";
    }
}
